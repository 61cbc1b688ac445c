/*
 * Mutable holder of two dimensions and a counter, all defaulting to zero.
 */
package util;

public final class Limits {
    public int width;
    public int height;
    public int counter;
}
