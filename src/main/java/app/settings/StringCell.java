/*
 * Plain mutable holder pairing a cell count with two public text fields.
 */
package app.settings;

public final class StringCell {
    public int cellCount;
    public String text;
    public String counter;
}
