/*
 * Pairs a string with a short offset and length; the decoded flag starts false until a caller sets
 * it.
 */
package app.settings;

public final class EncodedString {
    public short offset;

    public short length;

    public String text;

    public boolean decoded = false;

    public EncodedString(String text, short offset, short length) {
        this.offset = offset;
        this.length = length;
        this.text = text;
    }
}
