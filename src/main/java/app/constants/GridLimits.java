/*
 * Plain mutable holder of three int fields, each zero until a caller assigns it.
 */
package app.constants;

public final class GridLimits {
    public int depth;
    public int cellCount;
    public int counter;
}
