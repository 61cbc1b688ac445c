/*
 * Static registry that stores TableEntry prototypes under their short code and returns them by
 * code.
 */
package j;

public final class ShortTable {

    /* entries keyed by their code */
    public static EntryTable table;

    static {
        Static.regClass(40);
        cinitclone();
    }

    /**
     * Can be called again later to swap in a fresh EntryTable, dropping all registered entries.
     */
    public static void cinitclone() {
        table = new EntryTable();
    }

    public static void register(TableEntry proto) {
        table.put(new Short(proto.code), proto);
    }

    public static TableEntry lookup(short id) {
        return (TableEntry) table.get(new Short(id));
    }

    public static short lookupValue(short id) {
        return lookup(id).value;
    }

    /**
     * After this, register and lookup dereference null until cinitclone runs again.
     */
    public static void clears() {
        table = null;
    }
}
