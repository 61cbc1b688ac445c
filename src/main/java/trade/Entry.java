/*
 * Mutable record of seven public fields, set in constructor parameter order without validation.
 */
package trade;

public final class Entry {
    public int value;
    public int x;
    public int y;
    public String name;
    public String title;
    public int id;
    public int level;

    public Entry(byte b,
                 int i, int i1, String s, String s1, int i2, int i3) {
        // The byte widens with sign extension, so value starts between -128 and 127.
        value = b;
        x = i;
        y = i1;
        name = s;
        title = s1;
        id = i2;
        level = i3;
    }
}
