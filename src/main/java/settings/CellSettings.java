/*
 * Pairs an int label with a description; fields start at zero and null.
 */
package settings;

public final class CellSettings {

    public int label;
    public String description;
}
