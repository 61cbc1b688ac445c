/*
 * Wraps a public int array that starts as three zeroed slots.
 */
package app.settings;

public final class CellGrid { public int[] values; public CellGrid() { this.values = new int[3]; } }
