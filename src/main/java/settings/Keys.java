/*
 * Plain mutable holder of three public seed values, each starting at zero.
 */
package settings;

public final class Keys {
	public byte seedA;
	public byte seedB;
	public int seedC;
}
