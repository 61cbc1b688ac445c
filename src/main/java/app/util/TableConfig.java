/*
 * Holds a numeric code plus label and title strings as public mutable fields.
 */
package app.util;

public final class TableConfig {

    public int code;
    public String label, title;
}
