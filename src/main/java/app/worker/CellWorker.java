/*
 * Runnable that processes one index of CellStore.result, then completes the pending task when
 * WorkerState flags one and notifies listeners.
 */
package app.worker;

public final class CellWorker implements Runnable {
    private final int index;

    CellWorker(final int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        // Exceptions from processing are printed and swallowed, so the completion and notification
        // steps below still run.
        try {
            // Clamp the index to the bounds of the list.
            int sector = this.index;
            if (sector < 0) sector = 0;
            if (sector >= CellStore.result.size()) sector = CellStore.result.size() - 1;
            CellStore.process(sector);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
        if (WorkerState.getInstance().pending) {
            TaskQueue.getPending().complete();
        }
        Listeners.notifyListeners();

        // Cleared after notification, so anything reading it during notifyListeners sees its
        // earlier value.
        Listeners.description = false;
    }
}
