package app.settings;

public final class QueueDrainer
        implements Runnable {
    private ItemVector cellCount;
    private QueueOwner owner;

    public QueueDrainer(QueueOwner source) {
        owner = source;
        cellCount = new ItemVector();
    }

    public final void clear() {
        cellCount.removeAllElements();
    }

    public final void add(QueueItem item) {
        cellCount.addElement(item);
    }

    public final void run() {
        try {
            // Poll every 10 ms while the owner runs; hand queued items over in order once it is ready.
            while (owner.running) {
                if (QueueOwner.isReady(owner)) {
                    while (cellCount.size() > 0) {
                        // Taking index 0 and removing it before handling keeps arrival order;
                        // items added meanwhile are drained in the same pass.
                        QueueItem item;
                        // Checked and taken under the queue's lock, so a clear() from another thread can't
                        // empty it between the size check and the take.
                        synchronized (cellCount) {
                            if (cellCount.size() == 0) {
                                break;
                            }
                            item = (QueueItem) cellCount.elementAt(0);
                            cellCount.removeElementAt(0);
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
