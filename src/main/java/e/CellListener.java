/*
 * Callback contract through which implementers receive a changed CellValue.
 */
package e;

public interface CellListener {

	void onCellChanged(CellValue cell);

}
