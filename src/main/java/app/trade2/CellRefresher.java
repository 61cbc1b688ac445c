/*
 * Counts refresh() calls in the static cellCount. Once enough calls have been counted, each call
 * resets Screens and shows either the language screen or the main screen, depending on the
 * indLanguage setting.
 */
package app.trade2;

public final class CellRefresher extends BaseCell {
    public static int cellCount; // number of refresh() calls, reset by clears()

    static {
        Static.regClass(19);
        cinitclone();
    }

    public final void refresh() {
        // The check runs before the increment, so the seventh call is the first to switch screens,
        // and every later call switches too.
        if (cellCount > 5) {
            if (Settings.getInt("indLanguage") >= 0) {
                Screens.reset();
                Screens.languageScreen.show();
            } else {
                Screens.reset();
                Screens.mainScreen.show();
            }
        }
        cellCount++;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        cellCount = 0;
    }
}
