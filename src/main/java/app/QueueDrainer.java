package app;

/**
 * Background task that, while the dispatcher is running, drains the queued
 * items and hands each one to the dispatcher. Sleeps 10ms between polls.
 */
public final class QueueDrainer implements Runnable {

  private ItemList cellCount;
  private Dispatcher dispatcher;

  public QueueDrainer(Dispatcher q) {
    dispatcher = q;
    cellCount = new ItemList();
  }

  public final void clear() {
    cellCount.removeAllElements();
  }

  public final void enqueue(Item ii) {
    cellCount.addElement(ii);
  }

  public final void run() {
    try {
      while (dispatcher.running) {
        // Items stay queued until the dispatcher reports pending work, even while it is running.
        if (Dispatcher.hasPending(dispatcher)) {

          // drain the queue
          while (cellCount.size() > 0) {
            // Taking index 0 each pass dispatches items in the order they were enqueued.
            Item ii;
            // Checked and taken under the queue's lock, so a clear() from another thread can't
            // empty it between the size check and the take.
            synchronized (cellCount) {
              if (cellCount.size() == 0) {
                break;
              }
              ii = (Item)cellCount.elementAt(0);
              cellCount.removeElementAt(0);
            }
            Dispatcher.dispatch(dispatcher, ii);
          }

        }

        // pause
        Thread.sleep(10);
      }
    }

    // thread ends
    catch(InterruptedException ex) {
      // end thread
    }
  }

}
