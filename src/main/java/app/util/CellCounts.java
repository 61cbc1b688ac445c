/*
 * Public holder of a three-element int array that starts at zeros.
 */
package app.util;

public final class CellCounts {
  public int[] cellCount = new int[3];
}
