public final class ItemPump implements Runnable {

 // While the board is running, hands every queued item to it whenever it is ready to take them.
 @Override
	public final void run() {
	try {
	   while (board.running) {
			if (GameBoard.canProcess(board)) {
				while (queue.size() > 0) {
					QueuedItem item;
					// Checked and taken under the queue's lock, so a clear() from another thread can't
					// empty it between the size check and the take.
					synchronized (queue) {
						if (queue.size() == 0) {
							break;
						}
						item = (QueuedItem)queue.elementAt(0);
						queue.removeElementAt(0);
					}
					GameBoard.processItem(board, item);
					}
				}
			// Checks again every 10 ms, even while the board cannot process items.
			Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			// An interrupt ends the pump, and any items still queued are left unprocessed.
			return;
			}
	}

public final void add (QueuedItem  item ) {
   queue.addElement( item );
}
	
public final void clear() {
   queue.removeAllElements();
}
	
private ItemQueue queue;
private GameBoard board;
	
	public ItemPump (GameBoard board){
		this.board = board;
		queue = new ItemQueue();
		}
	

}
