/**
 * Bundles a Target reference that is null until set, three ints starting at zero, and a
 * description that starts non-null.
 */
public final class Settings {
    public Target target;
    public int depth;
    public int cellCount;
    public int extent;
    public String description = "";
}
