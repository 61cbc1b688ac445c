package app.trade3;

public final class CellLayout {

    public int  startX;
    public int  startY;
    public int  targetX;
    public int  targetY;
    public int  stepX;
    public int  stepY;
    public int  id;
    public Descriptor description;
    public byte state;
    public boolean flagged = false;

    public CellLayout(short id, short descriptorId, int fromX, int y, int x, int targetY) {
        this.id = id;
        description = Descriptors.get(descriptorId);
        startX = x;
        startY = y;
        targetX = x;
        this.targetY = targetY;
        // Subtraction binds tighter than >>, so this is (x - fromX) / 4 rounded
        // toward negative infinity: 10 and 3 give 1, while 3 and 10 give -2.
        stepX = x
                - fromX >> 2;
        state = 5;
    }

    public CellLayout(short id, short descriptorId, int x, int y) {
        this.id = id;
        description = Descriptors.get(descriptorId);
        targetX = x;
        startX = x;
        targetY = y;
        startY = y;
        state = 1;
    }

    // Steps are a quarter of the distance from the start to the new target.
    public final void adjust(int x,
            int y) {
        targetX = x;
        targetY = y;
        // Only the targets and steps change here; startX and startY are left alone, so repeated calls
        // measure from the same base.
        stepX = x
                - startX
                >> 2;
        stepY = y
                - startY
                >> 2;
        state = 2;
    }
}
