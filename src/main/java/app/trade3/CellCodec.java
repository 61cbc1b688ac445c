/*
 * Bundles a spelling with an option and counter, defaulting both when only the spelling is given.
 */
package app.trade3;

public final class CellCodec {
	public String spelling;
	CellOption option;
	public int counter;

	public CellCodec(String spelling) {
		option = CellOption.DEFAULT;
		this.spelling = spelling;
		counter = 20;
	}
	public CellCodec(String spelling, CellOption mc, int c) {
		option = mc;
		this.spelling = spelling;
		counter = c;
	}
}
