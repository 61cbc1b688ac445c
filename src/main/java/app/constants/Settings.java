/*
 * Holds a name, description and counter in public mutable fields, with no behavior.
 */
package app.constants;

public final class Settings {
    public String name;
    public String description;
    public int counter;
}
