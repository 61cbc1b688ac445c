/*
 * Builds entries that pick a Lines element from the shared static lines table by index, and keep a
 * value, a count and a converted team argument.
 */
package app.settings;

public final class LineEntry
{
    public static Lines[] lines;

    public Lines line;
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

    public LineEntry(byte index, int value, int team, short count)
    {
        // Needs lines set and index in range; after clears() this throws NullPointerException.
        line  = lines[index];
        fieldA       = value;
        // Integer division truncates toward zero: 2500 gives 2, and -1500 gives -1.
        counter = team / 1000;
        depth        = count;
    }

    public static void clears()
    {
        lines =
        null;
    }
}
