/*
 * Holds the settings of one trade task in public mutable fields, filled either by hand after the
 * no-argument constructor or by the six-argument constructor, which turns a mode into a label
 * number. The static launch method runs a TaskRunner on a new thread.
 */
package app.trade;

public final class TradeTask {
    public int label;
    public int level;
    public int depth;
    public String description;
    public boolean enabled;
    public int cellCount;
    public int extra;

    /**
     * Leaves every field at its Java default: numbers 0, description null, enabled false.
     */
    public TradeTask() {
    }

    public static void launch(String first,
                              String second,
                              TaskCallback firstCallback,
                              TaskCallback secondCallback) {
        // Starts one new thread per call and returns before the runner finishes.
        new Thread(new TaskRunner(first,
                second, firstCallback, secondCallback)).start();
    }

    /**
     * The index argument is stored as depth and size as cellCount, while extra stays 0; for
     * example, mode 2 gives label 1181.
     */
    public TradeTask(int mode,
                     int level,
                     int index,
                     String text,
                     int size,
                     boolean on) {
        // each mode selects a fixed label id; unknown modes leave it at 0
        switch (mode) {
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
        this.level = level;
        depth = index;
        description = text;
        cellCount = size;
        enabled = on;
    }
}
