/*
 * Plain mutable pair of a depth and a text string.
 */
package util;

public final class Label {

	public int depth;

	public String text;

}
