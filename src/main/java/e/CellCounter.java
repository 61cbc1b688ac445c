/*
 * Mutable holder of three public int fields, filled by either of two constructors.
 */
package e;

public final class CellCounter {
    public int cellCount;
    public int value;
    public int counter;
    
    public CellCounter( int x, int y, int z )
    {
        cellCount = x;
        value     = y;
        counter   = z;
    }
    
    /**
     * Leaves counter at Java's default of zero.
     */
    public CellCounter( int x, int y )
    {
        cellCount = x;
        value     = y;
    }
    
}
