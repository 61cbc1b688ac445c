package app;

public final class DelayedInterrupter
implements Runnable
{
	private CellHolder holder;
	
	DelayedInterrupter(CellHolder holder)
	{
		this.holder = holder;
	}
	
	public final void run()
	{
		try
		{
			// An interrupt ends the wait early, but the cancellation check below still runs.
			Thread.sleep(20000L);
		}
		catch (InterruptedException ex)
		{
		}
		
		try
		{
			// after the delay, interrupt the cell only if it was cancelled meanwhile
			if (!this.holder.key.cancelled) return;
			
			Cell.getCell(this.holder.key).interrupt();
		}
		catch (Exception ex)
		{
		}
	}
}
