/*
 * Shared static table of TableEntry objects keyed by boxed short id; putEntry stores by entry.id,
 * while getEntry and getKey read back by that id.
 */
package app.settings;

public final class EncodedStrings {
    public static EntryMap table;
    static {
        Static.regClass(40);
        EncodedStrings.cinitclone();
    }

    public static void cinitclone() {
        table = new EntryMap();
    }

    public static void putEntry(TableEntry entry) {
        table.put(new Short(entry.id),
                entry);
    }

    public static TableEntry getEntry(short genericKey) {
        return (TableEntry) table.get(new Short(genericKey));
    }

    public static short getKey(short genericKey) {
        return getEntry(genericKey).key;
    }

    /**
     * After this, putEntry and getEntry throw until cinitclone runs again.
     */
    public static void clears() {
        table = null;
    }
}
