/*
 * Keeps one shared Tracker, created on the first getInstance call, whose standard Dispatcher is
 * built with the Tracker itself as handler; loading the class runs Static.regClass(46) and then
 * cinitclone.
 */
package app;

public final class Tracker implements Handler {
    /**
     * Field initializers run during construction, so the Dispatcher gets this Tracker before label
     * is assigned.
     */
    public Dispatcher dispatcher = new Dispatcher(DispatcherKind.STANDARD,
            this, 8001,
            ItemIds.ITEM_BASE - 53,
            ItemIds.ITEM_LIMIT - ItemOffsets.ITEM_OFFSET + 1);
    public Dispatcher dispatcherAlt = null;
    public String label;
    public static Tracker instance;

    static {
        Static.regClass(46);
        cinitclone();
    }

    // Lazily created shared instance.
    public static Tracker getInstance() {
        // Once instance is set, every later call returns that same object.
        if (instance != null) {
            return instance;
        } else {
            instance = new Tracker();
            return instance;
        }
    }

    public static void cinitclone() {}
}
