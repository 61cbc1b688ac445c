package app.util;

public final class CellMetrics {

    public int id;

    public int originX;
    public int originY;

    public int x;
    public int y;

    public int stepX;
    public int stepY;

    public byte state;

    public boolean flagged = false;


    public Label label;

    public CellMetrics(short id, short labelId, int fromX, int y, int x, int targetY) {
        this.id = id;
        this.label = LabelFactory.create(labelId);
        this.originX = x;
        this.originY = y;
        this.x = x;
        this.y = targetY;
        // Subtraction binds tighter than the shift, so this is (x - fromX) / 4 rounded
        // toward negative infinity: 9 gives 2, -9 gives -3.
        this.stepX = x - fromX >> 2;
        this.stepY = 5;
    }

    public CellMetrics(short id, short labelId, int x, int y) {
        this.id = id;
        this.label = LabelFactory.create(labelId);
        this.x = x;
        this.originX = x;
        this.y = y;
        this.originY = y;
        // state is 1 here, becomes 2 after adjust, and stays 0 after the six-argument
        // constructor.
        this.state = 1;
    }

    // Moves to the new position; each step is a quarter of the distance from the origin.
    public final void adjust(int x, int y) {
        this.x = x;
        this.y = y;
        this.stepX = x - originX >> 2;
        this.stepY = y - originY >> 2;
        this.state = 2;
    }

}
