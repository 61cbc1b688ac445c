/*
 * Mutable task settings in public fields; with no constructor, strings and arrays start null.
 */
package d;

public final class TaskConfig {

    public byte priority;

    public String description;

    public int depth;

    public int cellCount;

    public int counter;

    public ConfigEntry[] entries;

    public String[] labels;
}
