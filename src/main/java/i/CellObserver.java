/*
 * Single-method callback interface that is handed a CellData value.
 */
package i;

public interface CellObserver {
    void onCellsChanged(CellData value);
}
