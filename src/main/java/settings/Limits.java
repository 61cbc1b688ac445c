/*
 * Holds three public mutable int fields, each starting at zero when constructed.
 */
package settings;

public final class Limits {
    public int depth;
    public int cellCount;
    public int value;
}
