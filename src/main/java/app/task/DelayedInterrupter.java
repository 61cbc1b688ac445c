package app.task;

public final class DelayedInterrupter
        implements Runnable {
    private WorkerHost host;


    DelayedInterrupter(WorkerHost host) {
        this.host = host;
    }


    // Waits 20 seconds, then interrupts the thread tied to the host's state if it is still running.
    @Override
    public final void run() {
        // An interrupt here cuts the wait short but is swallowed, so the running check still
        // follows.
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException e) { }

        try {
            if (!host.state.running) {
                return;
            }

            ThreadRegistry.threadFor(host.state)
                    .interrupt();
            return;
        } catch (Exception e) {
            return;
        }
    }
}
