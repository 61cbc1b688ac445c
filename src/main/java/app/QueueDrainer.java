package app;

/**
 * Background task that, while the dispatcher is running, drains the queued
 * items and hands each one to the dispatcher. Sleeps 10ms between polls.
 */
public final class QueueDrainer implements Runnable {

  private ItemList queue;
  private Dispatcher dispatcher;

  public QueueDrainer(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
    queue = new ItemList();
  }

  public final void clear() {
    queue.removeAllElements();
  }

  public final void enqueue(Item item) {
    queue.addElement(item);
  }

  public final void run() {
    try {
      while (dispatcher.running) {
        // Items stay queued until the dispatcher reports pending work, even while it is running.
        if (Dispatcher.hasPending(dispatcher)) {

          // drain the queue
          while (queue.size() > 0) {
            // Taking index 0 each pass dispatches items in the order they were enqueued.
            Item item;
            // Checked and taken under the queue's lock, so a clear() from another thread can't
            // empty it between the size check and the take.
            synchronized (queue) {
              if (queue.size() == 0) {
                break;
              }
              item = (Item)queue.elementAt(0);
              queue.removeElementAt(0);
            }
            Dispatcher.dispatch(dispatcher, item);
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
