package app.constants;

public final class Grid
{
    public int startX;
    public boolean flagged = false;
    public int targetX;
    public int startY;
    public byte state;
    public int stepX;
    public int id;
    public int targetY;
    public int stepY;
    public GridKind kind;

    public Grid(short id, short kindId, int fromX, int y, int x, int targetY)
    {
        this.id = id;
        kind = GridKinds.forId(kindId);
        startX = x;
        startY = y;
        targetX = x;
        this.targetY = targetY;
        // A right shift by 2 floors the division by four, so x=20, fromX=6 gives 3, and x=6, fromX=13
        // gives -2.
        stepX = (x - fromX) >> 2;
        stepY = 5;
    }

    public Grid(short id, short kindId, int x, int y)
    {
        this.id = id;
        kind = GridKinds.forId(kindId);
        targetX = x;
        startX = x;
        targetY = y;
        startY = y;
        state = 1;
    }

    public final void resize(int x, int y)
    {
        targetX = x;
        targetY = y;
        // step is a quarter of the distance from the start
        stepX = (x - startX) >> 2;
        stepY = (y - startY) >> 2;
        // This sets state to 2; the four-argument constructor sets 1 and the six-argument one
        // leaves 0.
        state = 2;
    }
}
