package app.worker;

public final class Poller implements Runnable {
    private final PollSettings settings;

    Poller(PollSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        // Dispatch up to the configured limit while work is pending, pausing 20 ms between rounds.
        for (int i = 0; i < settings.limit
                && PendingQueue.getInstance().getPendingCount() > 0; i++) {
            // Stops after limit rounds even if work remains; a zero or negative limit dispatches
            // nothing.
            Dispatcher.get().dispatch(Signals.TICK);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException ex) { }
        }
    }
}
