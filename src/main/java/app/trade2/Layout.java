/*
 * Mutable holder pairing an int codes value with a description string.
 */
package app.trade2;

public final class Layout {
    public int codes;
    public String description;
}
