package app.worker;

public final class CellTable {
    public int depth;
    public int offset;
    public int counter;
    public int label;
    public int depthDelta;
    public int counterDelta;
    public CellGroup cells;
    public byte mode;
    public int cellCount;
    public boolean enabled = false;

    public CellTable(short numDirs, short cellsId, int initialDepth, int label, int depth, int counter) {
        this.cellCount = numDirs;
        this.cells = CellRegistry.lookup(cellsId);
        this.offset = depth;
        this.label = label;
        this.depth = depth;
        this.counter = counter;

        // A quarter of the distance covered since the initial depth.
        this.depthDelta = (depth - initialDepth) >> 2;
        this.counterDelta = 5;
    }

    public CellTable(short numDirs, short cellsId, int initialDepth, int offset) {
        this.cellCount = numDirs;
        this.cells = CellRegistry.lookup(cellsId);
        this.depth = initialDepth;
        this.offset = initialDepth;
        this.counter = offset;
        this.label = offset;
        this.mode = 1;
    }

    public final void adjust(int internalShift, int consumeLimit) {
        this.depth = internalShift;
        this.counter = consumeLimit;
        // offset and label never change after construction, so every call measures deltas from
        // those starting values; the shift rounds negatives down, e.g. -5 gives -2.
        this.depthDelta = (internalShift - this.offset) >> 2;
        this.counterDelta = (consumeLimit - this.label) >> 2;
        // Mode 2 marks adjusted tables; the four-argument constructor sets 1, the six-argument one
        // leaves 0.
        this.mode = 2;
    }
}
