/*
 * Holds a mutable record built from a type index mapped to a fixed label code, plus depth, cell
 * count, text, counter and a description flag, and offers a static helper that runs a Worker on a
 * new thread.
 */
package app.text;

public final class CellLabel {
    public int label, depth, cellCount;
    public String text;
    public boolean description;
    public int counter;
    /**
     * Neither constructor sets this, so it stays 0 unless a caller assigns it.
     */
    public int extra;

    public CellLabel() {
    }

    /**
     * For example, type 3 gives label 643.
     */
    public CellLabel(int type, int depth, int cellCount, String text, int counter, boolean description) {
        // label stays 0 for any type outside 0..6
        switch (type) {
            case 0:
                label = 647;
                break;
            case 1:
                label = 1182;
                break;
            case 2:
                label = 1181;
                break;
            case 3:
                label = 643;
                break;
            case 4:
                label = 645;
                break;
            case 5:
                label = 676;
                break;
            case 6:
                label = 1119;
                break;
            default:
                break;
        }
        this.depth = depth;
        this.cellCount = cellCount;
        this.text = text;
        this.counter = counter;
        this.description = description;
    }

    /**
     * Returns at once and keeps no reference to the thread, so callers cannot join or interrupt
     * it.
     */
    public static void launch(String first, String second,
                              Handler firstHandler,
                              Handler secondHandler) {
        new Thread(new Worker(first, second, firstHandler, secondHandler))
                .start();
    }
}
