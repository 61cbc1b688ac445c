/*
 * Plain holder of public fields: a label, names, grid cells, counters and a column count.
 */
package constants;

public final class Grid {

    public String label;
    public String[] names;

    public GridCell[] cells; 

    public int cellCount, cellCounter;
    public int columns;

    public byte depthCounter;
}
