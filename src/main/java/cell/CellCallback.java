/*
 * Listener notified with new text and image-bytes string, or on reset.
 */
package cell;

public interface CellCallback {

    void onCellChanged(String text, String imageBytes);

    void onReset();
}
