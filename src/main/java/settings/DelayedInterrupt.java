package settings;

public final class DelayedInterrupt
implements Runnable
{

    private ThreadHolder holder;

    DelayedInterrupt(ThreadHolder holder)
    {
        this.holder = holder;
    }

    // After 20 seconds, interrupts the thread looked up for the holder's key while its flag is set.
    public final void run()
    {
        // Failures in the lookup or interrupt are silently dropped.
        try
        {
            try
            {
                // Being interrupted cuts the wait short, but the flag check still runs.
                Thread.sleep(20000L);
            }
            catch (InterruptedException interruptedexception) { }
            if (holder.key.cellCount)
            {
                threads.lookup(holder.key).interrupt();
            }
        }
        catch (Exception exception) { }
    }
}
