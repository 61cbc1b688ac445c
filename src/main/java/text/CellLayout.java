/*
 * Keeps one cell's start point, target point and per-step offsets, plus a state byte: 0 after the
 * first constructor, 1 after the second, 2 after update.
 */
package text;

public final class CellLayout {

    public byte state;
    public int id;
    public boolean flag = false;
    public int targetX;
    public int stepX;
    public int targetY;
    public int startX;
    public int startY;
    public int stepY;
    public Definition definition;

    public CellLayout(short id, short definitionId, int fromX, int y, int x, int targetY) {
        this.id = id;
        definition = Definitions.byId(definitionId);
        startX = x;
        startY = y;
        targetX = x;
        this.targetY = targetY;
        // Shifting right by two divides by four, rounding toward negative infinity: x=10, fromX=2
        // gives 2, and x=-3, fromX=2 gives -2.
        stepX = (x - fromX) >> 2;
        // The vertical step is fixed and does not depend on targetY.
        stepY = 5;
    }

    public CellLayout(short id, short definitionId, int x, int y) {
        this.id = id;
        definition = Definitions.byId(definitionId);
        targetX = x;
        startX = x;
        targetY = y;
        startY = y;
        state = 1;
    }

    /**
     * startX and startY are never changed here, so repeated calls measure from the original start,
     * not the previous target.
     */
    public final void update(int x, int y) {
        targetX = x;
        targetY = y;
        // a quarter of the distance from the stored origin
        stepX = (x - startX) >> 2;
        stepY = (y - startY) >> 2;
        state = 2;
    }
}
