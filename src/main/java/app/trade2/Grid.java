/*
 * Holds a set of public, mutable grid settings that callers read and write directly, with no
 * synchronization. The full constructor turns a numeric kind into a fixed code in counter and
 * copies the other arguments, and a static helper runs a Worker on its own thread.
 */
package app.trade2;

public final class Grid {
    public int counter;
    public int width;
    public int codes;
    public String description;
    public boolean flag;
    public int cellCount;
    public int depth;

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public Grid() {
    }

    /**
     * Starts a new thread running a {@link Worker} with the given arguments.
     */
    public static void launch(String first, String second, Span firstSpan, Span secondSpan) {
        // Returns at once without keeping the thread, so callers cannot join it or see its
        // outcome.
        new Thread(new Worker(first, second, firstSpan, secondSpan)).start();
    }

    public Grid(int kind, int width, int codes, String description, int cellCount, boolean flag) {
        // Maps the kind to its code; unknown kinds leave it at 0.
        switch (kind) {
            case 0:
                counter = 647;
                break;
            case 1:
                counter = 1182;
                break;
            case 2:
                counter = 1181;
                break;
            case 3:
                counter = 643;
                break;
            case 4:
                counter = 645;
                break;
            case 5:
                counter = 676;
                break;
            case 6:
                counter = 1119;
                break;
            default:
                break;
        }

        // Neither constructor assigns depth, so it stays 0 until set directly.
        this.width = width;
        this.codes = codes;
        this.description = description;
        this.cellCount = cellCount;
        this.flag = flag;
    }

}
