package h;

public final class Worker
        implements Runnable {
    private final Job source;

    Worker(Job source) {
        this.source = source;
    }

    /**
     * Zero or negative repeatCount dispatches nothing.
     */
    public final void run() {
        // Dispatches up to repeatCount ticks, 20 ms apart, while the controller still reports activity.
        for (int i = 0; i < source.repeatCount && Controller.current().getActiveCount() > 0;
             i++) {
            Dispatcher.getInstance().dispatch(Signals.TICK);
            // An interrupt only shortens this pause; the loop keeps ticking afterward.
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }

        }
    }
}
