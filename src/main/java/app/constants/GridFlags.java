/*
 * Plain mutable holder of two boolean fields and an int index that starts at -1.
 */
package app.constants;

public final class GridFlags {
    public boolean flag;
    public boolean enabled = false;
    public int index = -1;
}
