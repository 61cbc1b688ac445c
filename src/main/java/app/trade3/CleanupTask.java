/*
 * Selects a list item at a clamped index, then requests garbage collection, refreshes the display
 * if the app is active, and resets the worker.
 */
package app.trade3;

public final class CleanupTask implements Runnable {

    private final int index;

    CleanupTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            // keep the index inside the bounds of the list
            int index = this.index < 0 ? 0 : this.index;
            if (index >= ItemList.items.size()) {
                // An empty list yields -1 here.
                index = ItemList.items.size() - 1;
            }
            ItemList.select(index);
        } catch (Exception ex) {
            // Failures are only printed, so the cleanup below still runs.
            ex.printStackTrace();
        }
        System.gc();
        if (AppState.getInstance().active) {
            Display.getInstance().refresh();
        }
        Worker.reset();
        Worker.running = false;
    }
}
