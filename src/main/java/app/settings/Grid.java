/*
 * Plain mutable holder pairing a cell count with an array of GridItem entries.
 */
package app.settings;

public final class Grid {
    public int cellCount;
    public GridItem[] items;
}
