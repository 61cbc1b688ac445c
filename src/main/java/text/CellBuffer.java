package text;

/**
 * The handler is built during field initialization, so it receives this buffer before construction
 * finishes.
 */
public final class CellBuffer
        implements CellSink {
    private static CellBuffer instance;
    public CellList cells;

    public boolean enabled = false;
    public CellMap map;

    private long cellCount = 0L;
    // The last argument is the size of the inclusive range from CellBase.minIndex to CellLimits.maxIndex.
    public CellHandler handler = new CellHandler(CellPool.defaultPool,
            this, 8000, 1,
            CellLimits.maxIndex
            - CellBase.minIndex
            + 1);
}
