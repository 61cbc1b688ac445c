/*
 * Counts refresh calls in a static counter shared by all instances; after six calls, each refresh
 * applies a UI handler picked by a stored preference.
 */
package app.constants;

public final class CellCounter extends CounterBase {

    public static int cellCount = 0;

    static {
        Static.regClass(19);
        cinitclone();
    }

    public final void refresh() {
        // The check runs before the increment, so starting from zero the handlers first apply on
        // the seventh call.
        if (cellCount > 5) {
            // pick the handler by whether a language index is stored
            if (Prefs.getInt("indLanguage") >= 0) {
                Ui.prepare();
                Ui.languageHandler.apply();
            } else {
                Ui.prepare();
                Ui.defaultHandler.apply();
            }
        }
        cellCount++;
    }

    public static void cinitclone() {}

    public static void clears() {
        cellCount = 0;
    }
}
