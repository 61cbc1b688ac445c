package text;

public final class CellLayout {

    public byte rowIndex;
    public int cellCount;
    public boolean flag = false;
    public int fieldA;
    public int description;
    public int createdAt;
    public int offset;
    public int offsetY;
    public int counter;
    public Definition definition;

    public CellLayout(short x, short y, int width, int height, int left, int top) {
        cellCount = x;
        definition = Definitions.byId(y);
        offset = left;
        offsetY = height;
        fieldA = left;
        createdAt = top;
        description = (left - width) >> 2;
        counter = 5;
    }

    public CellLayout(short x, short y, int width, int height) {
        cellCount = x;
        definition = Definitions.byId(y);
        fieldA = width;
        // The stored origin starts at the initial position.
        offset = width;
        createdAt = height;
        offsetY = height;
        rowIndex = 1;
    }

    public final void update(int left, int top) {
        fieldA = left;
        createdAt = top;
        // a quarter of the distance from the stored origin
        description = (left - offset) >> 2;
        // The shift rounds toward negative infinity, so a difference of -5 gives -2, not -1.
        counter = (top - offsetY) >> 2;
        // Set to 2 only here; the four-argument constructor sets 1 and the six-argument one leaves
        // 0.
        rowIndex = 2;
    }
}
