/*
 * Mutable holder of a type byte, name, size, offset, count, string values and entries, with no
 * checks.
 */
package worker;

public final class Record {
    public byte type;
    public String name;
    public int size;
    public int offset;
    public int count;
    public String[] values;

    public Entry[] entries;
}
