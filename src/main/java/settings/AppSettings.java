package settings;

public final class AppSettings {
    /**
     * cells stays null until assigned; the other fields start at zero.
     */
    public CellGrid cells;
    public int depth;
    public int cellCount;
    public int value;
    // description starts as an empty literal
    public String description = "";
}
