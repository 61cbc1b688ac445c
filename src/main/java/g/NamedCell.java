/*
 * Labelled pair of short values; enabled starts false and the constructor leaves it untouched.
 */
package g;

public final class NamedCell
{
    public short depth;
    public short cellCount;
    public String label;
    public boolean enabled = false;

    public NamedCell(String label, short depth, short cellCount)
    {
        this.depth = depth;
        this.cellCount = cellCount;
        this.label = label;
    }
}
