/*
 * Plain mutable holder for a name, a count and a Cell array.
 */
package worker;

public final class Board {

    public String name;
    public int cellCount;
    public Cell[] counter;
}
