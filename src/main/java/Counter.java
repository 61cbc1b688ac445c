/**
 * Each Counter takes one Cell from the shared static cells table by index and stores depth, a
 * count scaled down from thousands, and a short value.
 */
public final class Counter
{
    public static Cell[] cells;

    public int depth;
    public int cellCount;
    public short fieldA;
    public Cell cell;

    public Counter(byte index, int depth, int fieldA, short cellsPerThread)
    {
        // The cells table must be filled first; a null table or an out-of-range or negative byte
        // index throws here.
        this.cell = cells[index];
        this.depth = depth;
        // Integer division truncates, so 2500 gives 2.
        this.cellCount = fieldA / 1000;
        this.fieldA = cellsPerThread;
    }

    static
    {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        // Counters already built keep the Cell they took.
        cells = null;
    }
}
