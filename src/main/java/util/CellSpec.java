/*
 * Mutable record of public fields, with no methods, validation or defaults.
 */
package util;

public final class CellSpec {
    public String[] names;
    public int label;
    public int cellCount;
    public int counter;
    public byte kind;
    public String description;
    public CellItem[] items;
}
