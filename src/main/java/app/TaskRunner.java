package app;

public final class TaskRunner implements Runnable {
	private CellList queue;
	private Board board;
	
	public TaskRunner(Board board) {
		this.board = board;
		queue = new CellList();
	}
	
	public final void clear() {
		queue.removeAllElements();
	}
	
	public final void add(Cell task) {
		queue.addElement(task);
	}

	// Polls every 10 ms and hands queued cells to the board while it runs.
	public final void run() {
		// An interrupt ends the loop quietly, leaving any queued cells unprocessed.
		try {
			while (board.running) {
				if (Board.isActive(board)) {
					while (queue.size() > 0) {
						// Takes the oldest cell first, so cells are processed in the order add
						// queued them.
						Cell task;
						// Checked and taken under the queue's lock, so a clear() from another thread can't
						// empty it between the size check and the take.
						synchronized (queue) {
							if (queue.size() == 0) {
								break;
							}
							task = (Cell) queue.elementAt(0);
							queue.removeElementAt(0);
						}
						Board.process(board, task);
					}
				}
				Thread.sleep(10);
			}
		} catch (InterruptedException signal) {}
	}
}
