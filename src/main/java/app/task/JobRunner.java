package app.task;

public final class JobRunner implements Runnable {
	private JobQueue queue;

	/**
	 * Processor instance
	 */
	private Handler handler;

	/**
	 * Construct JobRunner instance
	 * 
	 * @param handler
	 *            Processor instance to use
	 */
	public JobRunner(Handler handler) {
		this.handler = handler;

		this.queue = new JobQueue();
	}

	/**
	 * Clear waiting job list
	 */
	public final void clear() {
		queue.removeAllElements();
	}

	/**
	 * Add job into queue
	 * 
	 * @param job
	 */
	public final void add(Job job) {
		queue.addElement(job);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		try {
			while (handler.enabled) {
				if (Handler.process(handler)) {
					while (queue.size() > 0) {
						// Jobs run oldest first, each removed before it is handled.
						Job job;
						// Checked and taken under the queue's lock, so a clear() from another thread can't
						// empty it between the size check and the take.
						synchronized (queue) {
							if (queue.size() == 0) {
								break;
							}
							job = (Job) queue.elementAt(0);
							queue.removeElementAt(0);
						}

						Handler.handle(handler, job);
					}
				}

				// Pause between passes so the loop does not spin while no jobs are waiting; an
				// interrupt here ends the runner.
				Thread.sleep(10L);
			}
			return;
		} catch (InterruptedException e) {
			return;
		}
	}
}
