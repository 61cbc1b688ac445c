/*
 * Plain mutable holder of a count and two strings, with no behavior.
 */
package app.trade3;

public final class Cell {

    public int cellCount;
    public String counter;
    public String text;
}
