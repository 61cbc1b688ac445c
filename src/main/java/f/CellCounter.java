/*
 * Stores three public, mutable int counts filled in by one of two constructors, with no other
 * behavior.
 */
package f;

public final class CellCounter {

    public int cellCount;
    public int elementCount;
    public int counter;
    
    public CellCounter(int size, int numberOfElements, int totalNumberOfElements) {
       cellCount=size;
       elementCount=numberOfElements;
       counter=totalNumberOfElements;
    }
    
    /**
     * Leaves counter at Java's int default of zero.
     */
    public CellCounter(int size, int numberOfElements) {
       cellCount=size;
       elementCount=numberOfElements;        
    }    
    
    
    
}
