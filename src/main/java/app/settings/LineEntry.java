package app.settings;

public final class LineEntry
{
    public static Lines[] cellCount;

    public Lines description;
    public int fieldA;
    public int counter;
    public short depth;


    static
    {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone()
    {
    }

    public LineEntry(byte slide, int value, int team, short count)
    {
        // Needs cellCount set and slide in range; after clears() this throws NullPointerException.
        description  = cellCount[slide];
        fieldA       = value;
        // Integer division truncates toward zero: team 2500 gives 2.
        counter = team / 1000;
        depth        = count;
    }

    public static void clears()
    {
        cellCount =
        null;
    }
}
