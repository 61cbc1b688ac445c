package constants;

/**
 * Holds up to three integer values for a cell.
 */
public final class CellTally {
	/**
	 * cellField1 is stored in cellValue and cellField2 in counter.
	 */
	public CellTally(int cellCount, int cellField1, int cellField2) {
		this.cellCount = cellCount;
		this.cellValue = cellField1;
		this.counter = cellField2;
	}

	/**
	 * The two-argument form leaves counter at Java's default of 0.
	 */
	public CellTally(int cellCount, int cellField1) {
		this.cellCount = cellCount;
		this.cellValue = cellField1;
	}

	public int cellCount;

	public int cellValue;
	public int counter;
}
