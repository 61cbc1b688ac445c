/*
 * Counts updateCells calls in a static counter shared by all instances; clears zeroes it.
 */
package i;

public final class CellCounter
        extends BaseHandler {
    public static int cellCount;

    static {
        Static.regClass(19);
        cinitclone();
    }

    public static void cinitclone() {}

    public static void clears() {
        cellCount = 0;
    }

    public final void updateCells() {
        // Checked before the increment, so panels switch from the seventh call onward.
        if (cellCount > 5) {
            // A negative indLanguage value picks the default panel.
            if (Settings.getInt("indLanguage") < 0) {
                Panels.reset();
                Panels.defaultPanel.show();
            } else {
                Panels.reset();
                Panels.languagePanel.show();
            }
        }
        cellCount++;
    }
}
