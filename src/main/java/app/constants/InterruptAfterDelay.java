package app.constants;

public final class InterruptAfterDelay
        implements Runnable {
    private TaskHandle handle;

    InterruptAfterDelay(TaskHandle handle) {
        this.handle = handle;
    }

    public final void run() {
        try {
            // An interrupt ends the 20-second wait early but is swallowed, so the check still
            // runs.
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
        }
        // Any exception from the check or interrupt is ignored.
        try {
            // after the delay, interrupt the task's thread only if the task is still running
            if (!handle.task.running) {
                return;
            }
            TaskThreads.threadOf(handle.task)
                    .interrupt();
            return;
        } catch (Exception e) {
            return;
        }
    }
}
