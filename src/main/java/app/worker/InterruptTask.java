package app.worker;

public final class InterruptTask implements Runnable {
  private WorkerHost host;

  InterruptTask(WorkerHost host) {this.host = host;}

  // Waits 20 seconds, then interrupts the session's thread if the session is still running.
  public final void run() {
    try {
      // An interrupted sleep goes straight on to the check.
      Thread.sleep(20000L);
    }
    catch (InterruptedException e){
    }
    try {
      // Interrupts only if the session is still running; any exception here is ignored.
      if (!host.session.running) return;SessionThreads.threadFor(host.session).interrupt();
    }
    catch (Exception e) {
    }
  }
}
