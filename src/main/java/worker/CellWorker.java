/*
 * Processes one grid cell, with its index clamped into range, then runs cleanup that releases
 * resources when the status is busy, refreshes jobs and clears the running flag.
 */
package worker;

public final class CellWorker implements Runnable {
    private final int index;

    CellWorker(final int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            // Clamps the index: negative becomes 0 and too large becomes the last index, so 7 with
            // 5 cells gives 4; with no cells it becomes -1.
            var i1 = this.index < 0 ? 0 : this.index;
            if (i1 >= Grid.cells.size()) {
                i1 = Grid.cells.size() - 1;
            }

            Grid.process(i1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();

        if (Status.current().busy) {
            Resources.current().release();
        }

        Jobs.refresh();

        // The running flag is cleared only after the refresh.
        Jobs.running = false;
    }
}
