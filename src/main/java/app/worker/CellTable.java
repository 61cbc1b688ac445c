package app.worker;

public final class CellTable {
    public int targetX;
    public int startX;
    public int targetY;
    public int startY;
    public int stepX;
    public int stepY;
    public CellGroup cells;
    public byte mode;
    public int id;
    public boolean enabled = false;

    public CellTable(short id, short cellsId, int fromX, int y, int x, int targetY) {
        this.id = id;
        this.cells = CellRegistry.lookup(cellsId);
        this.startX = x;
        this.startY = y;
        this.targetX = x;
        this.targetY = targetY;

        // A quarter of the distance covered since the initial x.
        this.stepX = (x - fromX) >> 2;
        this.stepY = 5;
    }

    public CellTable(short id, short cellsId, int x, int y) {
        this.id = id;
        this.cells = CellRegistry.lookup(cellsId);
        this.targetX = x;
        this.startX = x;
        this.targetY = y;
        this.startY = y;
        this.mode = 1;
    }

    public final void adjust(int x, int y) {
        this.targetX = x;
        this.targetY = y;
        // startX and startY never change after construction, so every call measures deltas from
        // those starting values; the shift rounds negatives down, e.g. -5 gives -2.
        this.stepX = (x - this.startX) >> 2;
        this.stepY = (y - this.startY) >> 2;
        // Mode 2 marks adjusted tables; the four-argument constructor sets 1, the six-argument one
        // leaves 0.
        this.mode = 2;
    }
}
