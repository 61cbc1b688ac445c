/*
 * Counts updateCells calls in one static counter shared across instances, which clears resets to
 * zero.
 */
package e;

public final class CellTable extends CellBase {

  public static int cellCount = 0;

  static {
    Static.regClass(19);
    cinitclone();
  }

  public void updateCells() {
    // The counter is checked before it increments, so the sixth call is the first to refresh a
    // layout.
    if(cellCount > 5) {
      if(Lookup.index("indLanguage") >= 0) {
             CellLayout.prepare();
             CellLayout.primary.refresh();
      }
      else {
             CellLayout.prepare();
             CellLayout.secondary.refresh();
      }
    }
    ++cellCount;
  }

  public static void cinitclone() {}

  public static void clears() {
    cellCount = 0;
  }
}
