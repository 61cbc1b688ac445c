package app.trade2;

public final class QueueWorker implements Runnable {
    private Processor processor;
    private ElementVector queue;

    public QueueWorker(Processor processor) {
        this.processor = processor;
        queue = new ElementVector();
    }

    public final void clear() {
        queue.removeAllElements();
    }

    public final void add(Cell cell) {
        queue.addElement(cell);
    }

    public final void run() {
        try {
            while (processor.running) {
                // Cells stay queued until the processor is ready.
                if (Processor.isReady(processor)) {
                    while (queue.size() > 0) {
                        Cell cell;

                        // Front first, so cells are processed in the order added.
                        // Checked and taken under the queue's lock, so a clear() from another thread can't
                        // empty it between the size check and the take.
                        synchronized (queue) {
                            if (queue.size() == 0) {
                                break;
                            }
                            cell = (Cell) queue.elementAt(0);
                            queue.removeElementAt(0);
                        }
                        Processor.process(processor, cell);
                    }
                }
                // Polls every 10 ms; an interrupt here ends the thread.
                Thread.sleep(10);
            }
            return;
        } catch (InterruptedException e) {
            return;
        }
    }
}
