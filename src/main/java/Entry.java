/**
 * Mutable record of description, label and depth set by the constructor; counter starts false
 * until assigned directly.
 */
public final class Entry {

    public String description;
    public short label;
    public boolean counter = false;
    public short depth;

    public Entry(String description,
                 short label, short depth) {
        this.label = label;
        this.depth = depth;
        this.description = description;
    }

}
