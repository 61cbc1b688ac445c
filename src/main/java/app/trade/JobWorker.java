package app.trade;

public final class JobWorker implements Runnable
{
	private JobQueue      pending;
	private JobDispatcher dispatcher;

	public JobWorker(JobDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
		pending    = new JobQueue();
	}

	public final void clear()
	{
		pending.removeAllElements();
	}

	public final void add(Job job)
	{
		pending.addElement(job);
	}

	// Polls every 10 ms and hands queued jobs to the dispatcher while it is ready
	public final void run()
	{
		try
		{
		while (dispatcher.isRunning())
		{
			if (JobDispatcher.isReady(dispatcher))
			{
				// Drains every queued job in one pass, without rechecking readiness between jobs.
				while (pending.size() > 0)
				{
					Job job;
					// Checked and taken under the queue's lock, so a clear() from another thread can't
					// empty it between the size check and the take.
					synchronized (pending)
					{
						if (pending.size() == 0)
						{
							break;
						}
						job = (Job) pending.elementAt(0);
						pending.removeElementAt(0);
					}
					JobDispatcher.dispatch(dispatcher, job);
				}
			}
			Thread.sleep(10L);
		}
		return;
		}
		catch (InterruptedException e)
		{
			// An interrupt ends the worker quietly, leaving any unsent jobs in pending.
			return;
		}
	}
}
