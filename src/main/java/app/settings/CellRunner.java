package app.settings;

/**
 * Runnable that removes the cell at the stored index, clamped to the bounds of the cell list.
 */
public final class CellRunner implements Runnable {

	private final int index;

	CellRunner(int index) {
		this.index = index;
	}

	@Override
	public final void run() {
		// Removal failures are caught so the cleanup below always runs.
		try {
			int idx = this.index;
			if (idx < 0)
				idx = 0;
			// Clamps high indexes, e.g. 7 with 5 cells removes index 4.
			if (idx >= CellStore.cells.size())
				idx = CellStore.cells.size() - 1;
			CellStore.removeCell(idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		if (AppState.getInstance().active)
			CellController.current().stop();
		BackgroundTask.notifyDone();
		BackgroundTask.busy = false;
	}

}
