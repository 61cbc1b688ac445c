package i;

public final class CellGrid {

	public int index;

	public GridData data;

	public GridOptions options;

	public CellColumn column;

	public boolean active;

	/**
	 * getCellValue 메서드는 열에서 현재 인덱스에 있는 셀의 값을 반환합니다
	 */
	public final int getCellValue() {
		// Index must lie within column.cells, or the array access throws.
		return column.cells[index].value;
	}
}
