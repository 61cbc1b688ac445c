package g;

// Waits 20 seconds, then interrupts the task's thread if the task's flag is still set.
public final class Interrupter implements Runnable {
  Interrupter(Job job) {
    this.job = job;
  }
  
  public final void run() {
    try {
      Thread.sleep(20000L);
    } catch (InterruptedException exception) {}
    // An interrupted sleep is ignored, so this check may run early; any exception ends run
    // silently.
    try {
      if (!this.job.task.running)
        return; 
      TaskThreads.threadOf(this.job.task).interrupt();
      return;
    } catch (Exception exception) {
      return;
    } 
  }
  
  private Job job;
}
