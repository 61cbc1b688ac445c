package e;

public final class InterruptWorker implements Runnable {

    private Controller cellCount;

    InterruptWorker(final Controller cellCount) {
        this.cellCount = cellCount;
    }

    public final void run() {
        // Give the session time to finish before interrupting its thread
        try {
            Thread.sleep(20000);
        } catch (InterruptedException ie) {
        }
        // Reached early if the sleep is interrupted; any failure below is silently ignored.
        try {
            // An inactive session needs no interrupt.
            if (!cellCount.session.active) {
                return;
            }
            Threads.findThread(cellCount.session).interrupt();
        } catch (Exception anyE) {
        }
    }

}
