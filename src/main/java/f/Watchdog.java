package f;

/**
 * Watchdog that, after a fixed delay, interrupts the work of a {@link Grid}
 * if that work is still marked as active.
 */
public final class Watchdog implements Runnable {

	/**
	 * {@link Grid} to be monitored.
	 */
	private Grid grid;

	/**
	 * {@link Watchdog} constructor.
	 * 
	 * @param grid {@link Grid} to be monitored.
	 */
	Watchdog(final Grid grid) {
		super();
		this.grid = grid;
	}

	/**
	 * After sleeping for 20 seconds, interrupts the {@link Grid}'s worker if it is still active.
	 */
	@Override public final void run() {
		try {
			// An interrupt during this wait is swallowed, so the check below runs early instead of
			// after the full twenty seconds.
			Thread.sleep(20000L); // Wait for twenty seconds before checking.
		} catch (InterruptedException e) {}
		try {
			// A null grid or worker throws here and is swallowed below, so the run ends without
			// interrupting anything.
			if (!this.grid.worker.active) {
				return; // No need to interrupt the `grid`.
			}
			ThreadLookup.forCells(this.grid.worker).interrupt();
		} catch (Exception e) {} // Just error-proof the code if for some reason the previous block fails.
	}
}
