package g;

public final class CellTracker extends BaseWidget {
    /**
     * Nombre d'appels à updateCells depuis la dernière remise à zéro
     */
    public static int cellCount;

    static {
        // Enregistrement de la classe auprès du runtime
        Static.regClass(19);
        cinitclone();
    }

    /**
     * Au-delà de 5 appels, recharge les aides d'interface selon l'indice de langue, puis incrémente le compteur
     */
    public final void updateCells() {
        // Strict comparison: the first six calls after a reset (count 0 to 5) skip reloading;
        // every later call reloads.
        if (cellCount > 5) {
            final int lang = Settings.getInt("indLanguage");
            // A negative language index refreshes the layout helper instead.
            if (lang >= 0) {
                UiHelpers.load();
                UiHelpers.languageHelper.refresh();
            } else {
                UiHelpers.load();
                UiHelpers.layoutHelper.refresh();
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
