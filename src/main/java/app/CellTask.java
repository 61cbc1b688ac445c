/*
 * Runs the worker for the stored cell count, then requests garbage collection, notifies callbacks
 * if enabled, and marks the task state finished.
 */
package app;

public final class CellTask implements Runnable {

    private final int cellCount;

    CellTask(int cellCount) {
        this.cellCount = cellCount;
    }

    public final void run() {
        // Exceptions are printed and swallowed so the completion steps below still run after a
        // failed execution.
        try {
            Worker.execute(cellCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        if (Config.getInstance().enabled) {
            Callbacks.getInstance().onFinished();
        }
        TaskState.finish();
        // clear the running flag once the task is done
        TaskState.running = false;
    }
}
