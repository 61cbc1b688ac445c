// Waits 20 seconds, then interrupts the task's thread if the task is still running.
public final class DelayedInterrupt implements Runnable{
  private Host host;
  DelayedInterrupt(Host host){
    this.host = host;
  }

  public final void run(){
    try{
      // An interrupt during this wait ends it early, and the running check still happens.
      Thread.sleep(20000);
    }
    catch(InterruptedException ignored){}

    // Any exception while reaching the thread is ignored.
    try{
      if(!host.task.running) return;
      ThreadRegistry.threadFor(host.task).interrupt();
    }
    catch(Exception ignored){}
  }
}
