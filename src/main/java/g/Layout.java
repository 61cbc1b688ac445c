package g;

/**
 * Plain mutable holder: every field is public, with no validation or methods.
 */
public final class Layout
{
    public byte mode;
    public String title;
    public int width;
    public int height;
    public int rows;
    public String[] names;
    public LayoutEntry[] cells;
}
