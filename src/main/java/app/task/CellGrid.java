package app.task;

public final class CellGrid {
    public int originX;
    public int originY;
    public int depth;
    public int label;
    public int cellX;
    public int cellY;
    public int enabled;
    public CellType cellType;
    public byte offset;
    public boolean active = false;

    public CellGrid(short id, short typeId, int from, int y, int x, int target) {
        enabled = id;
        cellType = CellTypes.byId(typeId);
        originX = x;
        originY = y;
        depth = x;
        label = target;
        cellX = (x - from) >> 2;
        cellY = 5;
    }

    /**
     * cellX and cellY stay 0 here, since the position equals the origin.
     */
    public CellGrid(short id, short typeId, int x, int y) {
        enabled = id;
        cellType = CellTypes.byId(typeId);
        depth = x;
        originX = x;
        label = y;
        originY = y;
        offset = 1;
    }

    // Cell offsets are measured in steps of 4 from the origin.
    public final void reset(int x, int y) {
        depth = x;
        label = y;
        // The arithmetic shift rounds down: a difference of -3 gives -1, where division by 4 would
        // give 0.
        cellX = (x - originX) >> 2;
        cellY = (y - originY) >> 2;
        offset = 2;
    }

}
