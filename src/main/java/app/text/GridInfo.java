/*
 * Declares a final class with thirteen public int fields and no methods; each field starts at zero
 * until a caller assigns it directly.
 */
package app.text;

/*
 * Mutable holder of integer grid values.
 */
public final class GridInfo {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public int seventh;
    public int eighth;
    public int ninth;
    public int tenth;
    public int eleventh;
    public int twelfth;
    public int thirteenth;
}
