package app.trade3;

/**
 * Plain mutable holder; description starts null and depth zero until assigned.
 */
public final class Cell {
    public String description;
    public int depth;
}
