/*
 * Public mutable board state, built from a cell count and a level.
 */
package game;

public final class Board {
   
    public boolean description;

    public int cellCount;
    public int currentDepth;
    public int counter = 3;

    public int depth;

    public Board(int count, int level) {
        this.cellCount = count;
        this.depth = level;
        // Both depth and currentDepth start at the same level.
        this.currentDepth = level;
        this.description = false;
    }
}
