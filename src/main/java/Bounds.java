/**
 * Stores position and size as four public, mutable short fields.
 */
public final class Bounds
{
    public short x, y, width, height;
    public Bounds(short xIn, short yIn, short widthIn, short heightIn)
    {
        x = xIn;
        y = yIn;
        width = widthIn;
        height = heightIn;
    }
}
