/*
 * Mutable record of a board's description, depth, cell count, counter and mark flag, with every
 * field public.
 */
package app.worker;

public final class Board {
    
    public int description;
    public int cellCount;
    public int counter = 3;
    public int depth;
    public boolean marked;
    
    public Board(int description, int depth) {
        this.description = description;
        
        this.depth = depth;
        // Cell count starts equal to depth.
        this.cellCount = depth;
        
        this.marked = false;
    }
}
