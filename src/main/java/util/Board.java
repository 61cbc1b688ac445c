/*
 * Holds a public array of tiles alongside a separate cell count.
 */
package util;

public final class Board {

	public Tile[] tiles;
	public int cellCount;
}
