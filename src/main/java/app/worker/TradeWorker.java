package app.worker;

import app.trade.Dispatcher;
import app.trade.Item;
import app.trade.ItemList;
import app.trade.Rules;

/**
 * A trade worker loads a list of items and dispatches every item that
 * the rules accept.
 */
public final class TradeWorker implements Runnable {

	TradeWorker() {}

	@Override
	public final void run() {
		// Any exception from loading, the rules or dispatch is printed and ends the run, so the
		// remaining items are skipped.
		try {
			// Request the item list and iterate over it. Dispatch
			// every item for which Rules returns true.
			ItemList items = ItemList.load();

			for (int i = 0; i < items.entries.length; i++) {
				final Item item = items.entries[i];

				if (Rules.isEligible(item)) {
					Dispatcher.getInstance().dispatch(item.key, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
