/*
 * Keeps one shared static map of CodeEntry objects keyed by their short id, which register fills,
 * lookup reads, and keyOf uses to return the found entry's key field.
 */
package app.trade3;

public final class CodeTable {

    public static CodeMap table;

    static {
        Static.regClass(40);
        cinitclone();
    }

    public static void cinitclone() {
        table = new CodeMap();
    }

    // Entries are keyed by their own id.
    public static void register(CodeEntry entry) {
        table.put(new Short(entry.id),
                entry);
    }

    public static CodeEntry lookup(short key) {
        return (CodeEntry) table.get(new Short(key));
    }

    public static short keyOf(short value) {
        return lookup(value).key;
    }

    public static void clears() {
        // Once this is null, register and lookup throw NullPointerException until cinitclone
        // builds a fresh empty map.
        table = null;
    }

}
