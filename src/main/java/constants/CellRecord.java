/*
 * Mutable record of a title, a code and a count.
 */
package constants;

public final class CellRecord {

	public String title;

	CodeType code;

	public int count;

	public CellRecord(final String title) {
		// Title-only records get the DEFAULT code and a count of 20.
		code = CodeType.DEFAULT;
		this.title = title;
		count = 20;
	}

	public CellRecord(final String title, final CodeType code, final int count) {
		this.code = code;
		this.title = title;
		this.count = count;
	}

}
