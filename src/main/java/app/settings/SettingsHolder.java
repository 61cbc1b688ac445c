/*
 * Counts loadLanguage calls in a static counter shared by all instances, and loads the language
 * from preferences only once the count passes five; clears resets the counter.
 */
package app.settings;

public final class SettingsHolder extends SettingsBase {
  public static int cellCount;

  static {
    Static.regClass(19);
    cinitclone();
  }

  public static void clears() {
    SettingsHolder.cellCount = 0;
  }

  static public void cinitclone() {
  }

  public final void loadLanguage() {
    // The counter is checked before it is incremented, so the first six calls skip loading and the
    // seventh, seeing 6, is the first to load.
    if(SettingsHolder.cellCount > 5) {
      // A stored language index selects the chosen language, otherwise the fallback is loaded.
      if(Prefs.getInt("indLanguage") >= 0) {
        Language.applyDefaultLanguage();
        Language.chosen.loadLanguageFromPrefs();
      } else {
        Language.applyDefaultLanguage();
        Language.fallback.loadLanguageFromPrefs();
      }
    }

    SettingsHolder.cellCount++;
  }
}
