package settings;

public final class CellCounter {
	public int cellCount;
	public int index;
	public int counter;
	
	public CellCounter(int klavishes, int posX, int posY) {
		this.cellCount = klavishes;
		this.index = posX;
		this.counter = posY;
	}
	
	// Leaves counter at its default of zero
	public CellCounter(int posX, int posY) {
		// Arguments shift here: posX fills cellCount and posY fills index.
		this.cellCount = posX;
		this.index = posY;
	}
}
