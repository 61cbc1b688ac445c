package app.trade3;

public final class RetryTask implements Runnable {

	private final int slotIndex;

	RetryTask(int slotIndex) {
		this.slotIndex = slotIndex;
	}

	/**
	 * Does nothing when findCell(13) returns null; otherwise the session syncs and the display
	 * refreshes before any slot is cleared.
	 */
	public final void run() {
		Board.update();
		Cell freeCell = Board.findCell(13);
		if (null != freeCell){

			// move the origin onto the found cell when it is too far away
			if ((Math.abs(freeCell.x - Cell.origin().x) > 22) || (Math.abs(freeCell.y - Cell.origin().y) > 22))
			{
				Cell.origin().moveTo(freeCell.x, freeCell.y);
			}

			Session.get().sync();
			Display.refresh();
			// clear the slot at this index when it is valid and not the last selected one
			if (slotIndex != Selection.lastIndex && slotIndex >= 0 && slotIndex < Board.update().cells.length) {
				Session.get().mark(slotIndex, -1);
				Input.flush();
				// Pauses 100 ms after flushing input; an interrupt only prints its trace.
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return;
			}

			return;
		}

	}

}
