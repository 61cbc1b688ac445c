/*
 * Plain mutable holder for a cell count, text and counter, with no logic.
 */
package c;

final public class Board {
    public int cellCount;
    public String text;
    
    public int counter;
}
