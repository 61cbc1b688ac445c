/*
 * Cleanup pass that purges expired trades for a fixed cell count, requests garbage collection,
 * stops queued tasks if the worker is idle, then resets worker queues and clears the active flag.
 */
package app.task;

public final class CleanupTask implements Runnable {

    private final int cellCount;

    CleanupTask(int cellCount) {
        this.cellCount = cellCount;
    }

    @Override
    public final void run() {
        try {
            Trades.purgeExpired(cellCount);
        } catch (Exception ex) {
            // The failure is only printed, so the later reset steps still run.
            ex.printStackTrace();
        }
        System.gc();
        if (WorkerStatus.current().idle) {
            TaskQueue.instance().stopAll();
        }
        Worker.resetQueues();
        Worker.active = false;
    }
    
}
