/*
 * Mutable holder whose remaining count starts equal to cellCount; level defaults to 3.
 */
package text;

public final class Cell {
    public int depth,cellCount,remaining,level=3;
    public boolean description;
    public Cell(int depth, int cellCount) {
        this.depth=depth;
        this.cellCount=cellCount;
        remaining=cellCount;
        description=false;
    }
}
