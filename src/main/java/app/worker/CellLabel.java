/*
 * Pairs an integer label with a description, which default to zero and null.
 */
package app.worker;

public final class CellLabel {
    public int label;
    public String description;
}
