/*
 * Mutable grid settings: a count and two cell arrays, all public.
 */
package app.trade3;

public final class GridConfig {
    /**
     * Nothing here ties this count to either array's length.
     */
    public int cellCount;
    public Cell[] cells;
    public Cell[] counter;
}
