/*
 * Plain mutable holder of a version number, title and summary, without logic.
 */
package app.text;

public final class LabelText {
	public int version;
	public String title;
	public String summary;
}
