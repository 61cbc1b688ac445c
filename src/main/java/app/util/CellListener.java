/*
 * Declares a single-method callback type whose implementers receive one CellItem through handle.
 */
package app.util;

public interface CellListener {
	public void handle(CellItem item);
}
