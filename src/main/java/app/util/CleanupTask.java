package app.util;

/**
 * Removes one entry from the task registry, then requests garbage collection
 * and resets the monitor state.
 */
public final class CleanupTask implements Runnable {

    private final int index;

    /**
     * Initializes the task with the index of the registry entry to process.
     * 
     * @param index The positional entry within the task registry to process.
     */
    CleanupTask(int index) {
        this.index = index;
    }

    /**
     * Clamps the stored index to the registry bounds and passes it to the registry.
     */
    public final void run() {
        // Clamp the index to the registry's bounds before handing it over
        try {
            int index = this.index;
            if (index < 0)
                index = 0;
            // Runs after the lower clamp, so an empty list yields an index of -1, which is still
            // passed on.
            if (index >= TaskRegistry.pendingItems.size())
                index = TaskRegistry.pendingItems.size() - 1;

            // Any exception here is caught below, so the collection request and monitor reset
            // still run.
            TaskRegistry.remove(index);
        } catch (Exception e) {
            // Report failures and continue
            e.printStackTrace();
        }

        // Request garbage collection; drain the work queue when the scheduler is idle
        System.gc();
        if (Scheduler.current().idle) {
            WorkQueue.current().drain();
        }

        // Refresh the monitor and clear its running flag
        Monitor.refresh();
        // Cleared only after refresh, and reached even when removal failed.
        Monitor.running = false;
    }
}
