package b;

public final class ShortTable {
	public static ObjectTable table;
    static {
        Static.regClass(40);
        cinitclone();
    }

    public static void cinitclone() {
        table = new ObjectTable();
    }

    public static void add(ShortEntry entry) {
        table.put(new Short(entry.id), entry);
    }

    public static ShortEntry getShort(short key) {
        return (ShortEntry) table.get(new Short(key));
    }

    // Looks up the entry for the key and returns its short value.
    public static short getValue(short key) {
        return getShort(key).s;
    }

    /**
     * Leaves table null, so add, getShort and getValue throw NullPointerException until
     * cinitclone() runs again.
     */
    public static void clears() {
        table = null;
    }
}
