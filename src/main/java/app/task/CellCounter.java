package app.task;

public final class CellCounter extends CellBase {

	public static int cellCount;

	// register this class with the runtime, then run the static setup
	static {
		Static.regClass(19);
		cinitclone();
	}

	public final void countCells() {
		// after the first few calls, update the view, choosing the panel by language setting
		if (cellCount > 5) {
			if (Settings.indexOf("indLanguage") >= 0) {
				CellView.refresh();
				CellView.languagePanel.reset();
			} else {
				CellView.refresh();
				CellView.defaultPanel.reset();
			}
		}
		cellCount++;
	}

	public static void cinitclone() {}

	public static void clears() {
		// Restarts the six-call quiet period.
		cellCount = 0;
	}

}
