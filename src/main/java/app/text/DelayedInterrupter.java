package app.text;

// Waits 20 seconds, then interrupts the session's thread if the session is still active.
public final class DelayedInterrupter implements Runnable
{

  private CellCounter owner;


  DelayedInterrupter(CellCounter owner)
  {
    this.owner = owner;
  }


  public final void run()
  {
    // An interrupt during the sleep is ignored, so the check still runs, just earlier.
    try
    {
      Thread.sleep(20000);
    }
    catch (InterruptedException ie)
    {
    }
    
    // Any exception from the lookup or interrupt is swallowed.
    try
    {
      if (owner.session.active)
      {
        Registry.lookup(owner.session).interrupt();
      }
    }
    catch (Exception ex)
    {
    }
  }

}
