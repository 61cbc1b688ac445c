package b;

/** A record of four short values, set once by the constructor. */
public final class Cell {
    public short base;
    public short extra;
    public short counter;
    public short depth;

    /**
     * An int argument needs an explicit cast here, which keeps only its low 16 bits.
     */
    public Cell(short initBase, short initExtra, short initCounter, short initDepth) {
        base = initBase;
        extra = initExtra;
        counter = initCounter;
        depth = initDepth;
    }
}
