/*
 * Mutable holder of two bytes and one int, each starting at zero.
 */
package constants;

public final class Codes {

	public byte already;

	public byte missCount;

	public int bigCount;
}
