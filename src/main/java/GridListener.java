/**
 * Callback contract whose implementers receive reset notifications and individual cell updates as
 * coordinate and glyph strings.
 */
public interface GridListener {
    void reset();
    void onCell(String coordinate, String glyph);
}
