package app.util;

public final class CellMetrics {

    public int depth;

    public int originX;
    public int originY;

    public int x;
    public int y;

    public int stepX;
    public int stepY;

    public byte createdAt;

    public boolean counter = false;


    public Label label;

    public CellMetrics(short depth, short cellCount, int fieldA, int offset, int fieldB, int fieldC) {
        this.depth = depth;
        this.label = LabelFactory.create(cellCount);
        this.originX = fieldB;
        this.originY = offset;
        this.x = fieldB;
        this.y = fieldC;
        // Subtraction binds tighter than the shift, so this is (fieldB - fieldA) / 4 rounded
        // toward negative infinity: 9 gives 2, -9 gives -3.
        this.stepX = fieldB - fieldA >> 2;
        this.stepY = 5;
    }

    public CellMetrics(short depth, short cellCount, int fieldA, int offset) {
        this.depth = depth;
        this.label = LabelFactory.create(cellCount);
        this.x = fieldA;
        this.originX = fieldA;
        this.y = offset;
        this.originY = offset;
        // createdAt is 1 here, becomes 2 after adjust, and stays 0 after the six-argument
        // constructor.
        this.createdAt = 1;
    }

    // Moves to the new position; each step is a quarter of the distance from the origin.
    public final void adjust(int fieldA, int offset) {
        this.x = fieldA;
        this.y = offset;
        this.stepX = fieldA - originX >> 2;
        this.stepY = offset - originY >> 2;
        this.createdAt = 2;
    }

}
