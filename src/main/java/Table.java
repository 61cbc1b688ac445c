/**
 * Public-field data holder without a constructor, so every field starts null or zero.
 */
public final class Table {

    public String description;

    public int cellCount;
    public int value;

    public int depth;
    public String[] label;

    public Item[] items;
    public byte counter;

}
