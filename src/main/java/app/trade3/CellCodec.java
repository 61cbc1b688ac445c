package app.trade3;

public final class CellCodec {
	public String cellCount;
	CellOption option;
	public int counter;

	/**
	 * One-argument form fixes option to DEFAULT and counter to 20.
	 */
	public CellCodec(String p) {
		option = CellOption.DEFAULT;
		cellCount = p;
		counter = 20;
	}
	public CellCodec(String p, CellOption mc, int c) {
		option = mc;
		cellCount = p;
		counter = c;
	}
}
