package e;

public final class InterruptWorker implements Runnable {

    private Controller controller;

    InterruptWorker(final Controller controller) {
        this.controller = controller;
    }

    public final void run() {
        // Give the session time to finish before interrupting its thread
        try {
            // If this sleep is interrupted early, the catch ignores it and the session check still
            // runs at once.
            Thread.sleep(20000);
        } catch (InterruptedException ie) {
        }
        try {
            // Only a session still marked active gets its thread interrupted.
            if (!controller.session.active) {
                return;
            }
            // Any exception from the lookup or the interrupt is swallowed below.
            Threads.findThread(controller.session).interrupt();
        } catch (Exception anyE) {
        }
    }

}
