/*
 * Plain mutable holder of a grid element, a description starting empty, and three int fields.
 */
package app.constants;

public final class GridConstants {
    public GridElement element;
    public String description = "";
    public int depth;
    public int cellCount;
    public int counter;
}
