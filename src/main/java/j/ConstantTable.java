package j;

public final class ConstantTable {


	static {
		Static.regClass(13);
		cinitclone();
	}
 	public static TableEntry[] entries;

	public int value;
	
	public int cellCount;

	public short depth;
	
	public TableEntry description;

	public ConstantTable(byte index, int value, int cellCount, short depth) { 
		super();
		// Picks the shared entry for this index; the count is stored in thousands
		description = entries[index];
		this.value = value;
		// Integer division truncates: 2999 stores as 2, and anything under 1000 as 0.
		this.cellCount = cellCount / 1000;
		this.depth = depth;
    }

	public static void cinitclone() {}

	public static void clears() {
 		// Constructing afterwards throws NullPointerException until entries is set again.
 		entries = null;
	}


}
