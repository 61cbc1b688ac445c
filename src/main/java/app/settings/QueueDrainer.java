package app.settings;

public final class QueueDrainer
        implements Runnable {
    private ItemVector queue;
    private QueueOwner owner;

    public QueueDrainer(QueueOwner source) {
        owner = source;
        queue = new ItemVector();
    }

    public final void clear() {
        queue.removeAllElements();
    }

    public final void add(QueueItem item) {
        queue.addElement(item);
    }

    public final void run() {
        try {
            // Poll every 10 ms while the owner runs; hand queued items over in order once it is ready.
            while (owner.running) {
                if (QueueOwner.isReady(owner)) {
                    while (queue.size() > 0) {
                        // Taking index 0 and removing it before handling keeps arrival order;
                        // items added meanwhile are drained in the same pass.
                        QueueItem item;
                        // Checked and taken under the queue's lock, so a clear() from another thread can't
                        // empty it between the size check and the take.
                        synchronized (queue) {
                            if (queue.size() == 0) {
                                break;
                            }
                            item = (QueueItem) queue.elementAt(0);
                            queue.removeElementAt(0);
                        }
                        QueueOwner.handle(owner, item);
                    }
                }
                Thread.sleep(10L);
            }
            return;
        } catch (InterruptedException ie) {
            // An interrupt ends the drainer quietly, leaving any queued items unhandled.
            return;
        }
    }
}
