package app.trade2;

public final class Cleaner implements Runnable {
    private final int cellCount;
    
    Cleaner(int count) {
        cellCount = count;
    }
    
    @Override
    public final void run() {
        try {
            // A failure here is only printed, so the collection, worker check and flush below
            // still run.
            Cells.load(cellCount);
        } catch(Exception e) {
            e.printStackTrace();
        }
        System.gc();
        // Stop the worker only when the current session is idle
        if(Session.current().idle) {
            WorkerPool.instance().stopWorker();
        }
        CellJobs.flush();
        // Cleared only after the flush, so the flag stays set for the whole run.
        CellJobs.running = false;
    }
    
}
