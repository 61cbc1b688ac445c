/*
 * Mutable field holder grouping a key and type byte with value strings and TableEntry items; its
 * arrays start null.
 */
package app.settings;

public final class StringTable {
    public byte type;
    public String key;
    public int flags;
    public int count;
    public int index;
    public String[] values;
    public TableEntry[] entries;
}
