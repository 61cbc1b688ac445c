package app.trade2;

public final class Poller implements Runnable {
    private final Job job;

    Poller(final Job job) {
        this.job = job;
    }
    
    public final void run() {
        // Repeats up to the job's count while the session still reports pending work, pausing 20 ms between steps
        for (int i = 0; i < job.repeatCount && Session.getInstance().remaining() > 0; i++) {
            // Posts nothing if repeatCount is zero or negative or no work remains; otherwise one
            // action per step.
            Dispatcher.getInstance().post(Actions.DEFAULT);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
