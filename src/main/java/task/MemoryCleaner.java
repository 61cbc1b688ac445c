package task;

public final class MemoryCleaner implements Runnable {
    private final int cellCount;

    MemoryCleaner(int cellCount) {
        this.cellCount = cellCount;
    }

    @Override
    public final void run() {
        try {
            // Clamp the index to the bounds of the cell list.
            int cellCount = this.cellCount;
            if (cellCount < 0) {
                cellCount = 0;
            }
            int arraySize = CellList.cells.size();
            // An empty list makes the index -1.
            if (cellCount >= arraySize) {
                cellCount = arraySize - 1;
            }
            CellList.selectCell(cellCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when cell selection throws, because the exception is only printed.
        System.gc();
        if (Config.getInstance().refreshAfterClean) {
            Display.getInstance().refresh();
        }
        // finish() runs before busy is cleared.
        TaskState.finish();
        TaskState.busy = false;
    }
}
