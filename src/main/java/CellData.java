/**
 * Holds two public short arrays and one byte array, with no methods.
 */
public final class CellData {
	public short[] label;
	public short[] depth;
	public byte[] cellCount;
}
