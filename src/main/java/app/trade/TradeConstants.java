package app.trade;

public final class TradeConstants {

	public TradeDetail detail;
	public TradeDescription description;
	public boolean counter;
	public int depth;
	public CellGroup cellCount;

	/**
	 * Throws if depth falls outside description.entries or description is null.
	 */
	public final int getItem() {
		// value of the description entry selected by depth
		return description.entries[depth].value;
	}
}
