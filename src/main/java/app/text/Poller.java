/*
 * Repeatedly dispatches Signals.POLL through the Dispatcher singleton, sleeping 20 ms between
 * rounds, while the current Monitor still reports pending work.
 */
package app.text;

public final class Poller implements Runnable {

    private final PollSource source;

    Poller(PollSource source) {
        this.source = source;
    }

    @Override
    public final void run() {
        // Dispatches at most source.limit times, stopping early once nothing is pending
        for (int i = 0; i < source.limit
                && Monitor.current().pendingCount() > 0; i++) {
            Dispatcher.getInstance().dispatch(Signals.POLL);
            try {
                // An interrupt is caught and ignored, so the loop keeps running.
                Thread.sleep(20L);
            } catch (final InterruptedException ignored) {
            }
        }
    }
}
