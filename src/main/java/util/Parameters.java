/*
 * Plain mutable holder of thirteen public int fields, with no methods or validation.
 */
package util;

/**
 * Every field starts at zero until a caller assigns it.
 */
public final class Parameters {
    public int label;
    public int depth;
    public int cellCount;
    public int value;
    public int offset;
    public int description;
    public int grid;
    public int createdAt;
    public int counter;
    public int rowCount;
    public int columnCount;
    public int sizeX;
    public int sizeY;
}
