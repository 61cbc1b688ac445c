package app.trade3;

public final class QueueWorker implements Runnable {

  private TaskQueue pending;
  private Handler handler;

  public QueueWorker(Handler handler) {
    this.handler = handler;
    this.pending = new TaskQueue();
  }

  public final void clear() {
    this.pending.removeAllElements();
  }

  public final void enqueue(Task task) {
    this.pending.addElement(task);
  }

  public final void run() {
    try {
      // Poll every 10 ms while the handler keeps running; drain the queue whenever it is ready.
      while(this.handler.running) {
        if (Handler.isReady(this.handler)) {
          // Readiness is checked once per pass, so all queued tasks, including ones added while
          // handling, are handled before it is checked again.
          while(this.pending.size() > 0) {
            // Taking index 0 keeps tasks first-in, first-out.
            Task task;
            // Checked and taken under the queue's lock, so a clear() from another thread can't
            // empty it between the size check and the take.
            synchronized (this.pending) {
              if (this.pending.size() == 0) {
                break;
              }
              task = (Task) this.pending.elementAt(0);
              this.pending.removeElementAt(0);
            }
            Handler.handle(this.handler, task);
          }
        }
        Thread.sleep(10);
      }
      return;
    } catch (InterruptedException ex) {
      // Stop when interrupted.
      return;
    }
  }

}
