/**
 * A mutable cell holding integer attributes.
 */
public final class CellFields {
    /**
     * Each of these thirteen fields is a public int starting at zero; nothing here reads or checks
     * them.
     */
    public int label;
    public int depth;
    public int cellCount;
    public int fieldA;
    public int offset;
    public int description;
    public int grid;
    public int createdAt;
    public int counter;
    public int rank;
    public int weight;
    public int mark;
    public int tag;
}
