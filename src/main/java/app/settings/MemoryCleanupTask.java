package app.settings;

/**
 * Represents a background task which cleans up the memory
 * usage of the application.
 */
public final class MemoryCleanupTask implements Runnable
{
	private final int cellCount;

    /**
     * Creates a new task for cleaning up the specified number
     * of cells.
     *
     * @param cellCount The number of cells to try to clean up.
     */
	MemoryCleanupTask(final int cellCount) {
		this.cellCount = cellCount;
	}

    /**
     * Releases the given number of cells and asks the garbage collector
     * to free their memory.
     */
    public final void run() {
        // A failure while releasing cells is only printed, so the collection request, session
        // finish and pending-flag reset below still run.
        try {
            CellStore.release(this.cellCount);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }

        // This only requests a collection; the JVM may ignore it.
        System.gc();

        // Finish the cleanup session if cleanup is enabled
        if (CleanupSettings.getInstance().cleanupEnabled)
            CleanupSession.getInstance().finishCleanup();

        // Report that the cleanup has finished and clear the pending flag
        CleanupScheduler.reportCleanup();
        CleanupScheduler.cleanupPending = false;
    }
}
