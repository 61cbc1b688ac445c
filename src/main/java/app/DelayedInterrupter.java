package app;

public final class DelayedInterrupter
implements Runnable
{
	private CellHolder cellCount;
	
	DelayedInterrupter(CellHolder cellCount)
	{
		this.cellCount = cellCount;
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
			if (!this.cellCount.key.cancelled) return;
			
			Cell.getCell(this.cellCount.key).interrupt();
		}
		catch (Exception ex)
		{
		}
	}
}
