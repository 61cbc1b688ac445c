package app.task;

public final class CellGrid {
    public int originX;
    public int originY;
    public int x;
    public int y;
    public int cellX;
    public int cellY;
    public int id;
    public CellType cellType;
    public byte state;
    public boolean active = false;

    /**
     * Origin takes x and y, but the current y takes targetY; cellX is the floored quarter of x -
     * fromX (x 10, fromX 1 gives 9 >> 2 = 2), cellY is fixed at 5 and state stays 0.
     */
    public CellGrid(short id, short typeId, int fromX, int y, int x, int targetY) {
        this.id = id;
        cellType = CellTypes.byId(typeId);
        originX = x;
        originY = y;
        this.x = x;
        this.y = targetY;
        cellX = (x - fromX) >> 2;
        cellY = 5;
    }

    /**
     * Position starts at the origin, so both cell offsets stay 0, and state is set to 1.
     */
    public CellGrid(short id, short typeId, int x, int y) {
        this.id = id;
        cellType = CellTypes.byId(typeId);
        this.x = x;
        originX = x;
        this.y = y;
        originY = y;
        state = 1;
    }

    // Cell offsets are measured in steps of 4 from the origin.
    public final void reset(int x, int y) {
        this.x = x;
        this.y = y;
        // The arithmetic shift rounds down, so a point left of the origin lands one cell further
        // left: x 5 with origin 10 gives -5 >> 2 = -2.
        cellX = (x - originX) >> 2;
        cellY = (y - originY) >> 2;
        state = 2;
    }

}
