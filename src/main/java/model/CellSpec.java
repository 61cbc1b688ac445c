/*
 * Mutable record of a cell's sizes, count, text and two extra integers, set once by the
 * constructor and changeable afterwards through its public fields.
 */
package model;

public final class CellSpec {
    
    public int width; //byte
    public int depth;
    public int cellCount;
    public String label;
    public String description;
    
    public int extra;
    public int counter;
    

    /**
     * The width argument is a byte, so construction limits it to -128..127, though the int field
     * can later be set to any int.
     */
    public CellSpec(byte width, int depth, int cellCount, String label, String description, int extra, int counter)
    {
        this.width = width;
        this.depth = depth;
        this.cellCount = cellCount;
        this.label = label;
        this.description = description;
        this.extra = extra;
        this.counter = counter;
    }
}
