package app.trade3;

public final class CellLayout {

    public int  label;
    public int  depth;
    public int  cellCount;
    public int  depthCount;
    public int  offset;
    public int  depthOffset;
    public int  row;
    public Descriptor description;
    public byte createdAt;
    public boolean counter = false;

    public CellLayout(short startRow, short startCol, int paddingPx, int tileSizePx, int decodedTileSize, int decodedDecodedSize) {
        row = startRow;
        description = Descriptors.get(startCol);
        label = decodedTileSize;
        depth = tileSizePx;
        cellCount = decodedTileSize;
        depthCount = decodedDecodedSize;
        // Subtraction binds tighter than >>, so this is (decodedTileSize - paddingPx) / 4 rounded
        // toward negative infinity: 10 and 3 give 1, while 3 and 10 give -2.
        offset = decodedTileSize
                - paddingPx >> 2;
        createdAt = 5;
    }

    public CellLayout(short startRow, short startCol, int count, int depthValue) {
        row = startRow;
        description = Descriptors.get(startCol);
        cellCount = count;
        label = count;
        depthCount = depthValue;
        depth = depthValue;
        createdAt = 1;
    }

    // Offsets are a quarter of the distance from the base values to the new ones.
    public final void adjust(int value,
            int limit) {
        cellCount = value;
        depthCount = limit;
        // Only counts and offsets change here; label and depth are left alone, so repeated calls
        // measure from the same base.
        offset = value
                - label
                >> 2;
        depthOffset = limit
                - depth
                >> 2;
        createdAt = 2;
    }
}
