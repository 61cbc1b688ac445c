/*
 * Represents a settings page with a main setting item, a title and an optional second item, and
 * provides one shared instance that is created on first request.
 */
package settings;

public final class SettingsPage implements PageListener {
    /**
     * The page passes itself to the item while the page is still being initialized, so the title
     * is not yet set at that point.
     */
    public SettingItem item = new SettingItem(ActionIds.ID,
            this, 8001,
            PageIds.FIRST
            - 53,
            PageIds.LAST
            - IdOffsets.BASE
            + 1);
    /**
     * Starts as null, and nothing in this class assigns it.
     */
    public SettingItem secondaryItem = null;
    public String title;
    public static SettingsPage cachedInstance;

    static {
        // Runs once when the class is first initialized, before getInstance creates the first
        // instance.
        Static.regClass(46);
        cinitclone();
    }

    // Lazily creates the shared instance on first use.
    public static SettingsPage getInstance() {
        if (cachedInstance
                == null) {
            return cachedInstance = new SettingsPage();
        }
        return cachedInstance;
    }

    public static void cinitclone() {}
}
