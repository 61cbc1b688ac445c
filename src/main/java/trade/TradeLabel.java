/*
 * Holds a single label whose entry refers back to it, and registers the class when it is loaded.
 */
package trade;

public final class TradeLabel implements Described {
    /**
     * Passes this, so the entry points back at the label being constructed.
     */
    public LabelEntry entry = new LabelEntry(LabelTypes.DEFAULT, this, 8001,
            Constants.FIRST - 53,
            Constants.LAST - Limits.BASE + 1);
    public LabelEntry label = null;
    public String description;
    public static TradeLabel instance;

    static {
        Static.regClass(46);
        cinitclone();
    }

    // Lazily creates the shared instance.
    public static TradeLabel getInstance() {
        if (instance == null) {
            // Assigns and returns in one expression, so later calls return the stored instance.
            return instance = new TradeLabel();
        }
        return instance;
    }

    public static void cinitclone() {}
}
