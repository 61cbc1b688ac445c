package app.constants;

public final class Grid
{
    public int counter;
    public boolean createdAt = false;
    public int cellCount;
    public int secondCounter;
    public byte label;
    public int depth;
    public int offset;
    public int secondCellCount;
    public int secondDepth;
    public GridKind kind;

    public Grid(short s, short s1, int i, int j, int k, int l)
    {
        offset = s;
        kind = GridKinds.forId(s1);
        counter = k;
        secondCounter = j;
        cellCount = k;
        secondCellCount = l;
        // A right shift by 2 floors the division by four, so k=20, i=6 gives 3, and k=6, i=13
        // gives -2.
        depth = (k - i) >> 2;
        secondDepth = 5;
    }

    public Grid(short s, short s1, int i, int j)
    {
        offset = s;
        kind = GridKinds.forId(s1);
        cellCount = i;
        counter = i;
        secondCellCount = j;
        secondCounter = j;
        label = 1;
    }

    public final void resize(int i, int j)
    {
        cellCount = i;
        secondCellCount = j;
        // step is a quarter of the distance from the stored counters
        depth = (i - counter) >> 2;
        secondDepth = (j - secondCounter) >> 2;
        // This sets label to 2; the four-argument constructor sets 1 and the six-argument one
        // leaves 0.
        label = 2;
    }
}
