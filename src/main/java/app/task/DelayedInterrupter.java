package app.task;

public final class DelayedInterrupter
        implements Runnable {
    private WorkerHost cellCount;


    DelayedInterrupter(WorkerHost cellCount) {
        this.cellCount = cellCount;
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
            if (!cellCount.state.running) {
                return;
            }

            ThreadRegistry.threadFor(cellCount.state)
                    .interrupt();
            return;
        } catch (Exception e) {
            return;
        }
    }
}
