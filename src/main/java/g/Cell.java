/*
 * Holds a mutable record whose depth is picked from a numeric kind, and starts a LaunchTask on a
 * new thread with two strings and two callbacks.
 */
package g;

public final class Cell {

    public int depth;

    public int cellCount;

    public int value;

    public String description;

    public boolean label;

    public int counter;

    /**
     * No constructor sets this, so it stays 0 unless assigned directly.
     */
    public int reserved;

    public Cell() {
    }

    public static void launch(String firstText,
            String secondText,
            Callback firstCallback,
            Callback secondCallback) {
        // The thread is neither kept nor joined, so launch returns at once while the task runs
        // alongside the caller.
        new Thread(new LaunchTask(firstText,
                secondText, firstCallback, secondCallback)).start();
    }

    /**
     * Counter comes before label in this parameter list, unlike the field order; for example, kind
     * 3 gives depth 643.
     */
    public Cell(int kind,
            int cellCount, int value, String description, int counter, boolean label) {
        // each known kind maps to a fixed depth; unknown kinds leave it at 0
        switch (kind) {
            case 0:
                depth = 647;
                break;
            case 1:
                depth = 1182;
                break;
            case 2:
                depth = 1181;
                break;
            case 3:
                depth = 643;
                break;
            case 4:
                depth = 645;
                break;
            case 5:
                depth = 676;
                break;
            case 6:
                depth = 1119;
                break;
            default:
                break;
        }
        this.cellCount = cellCount;
        this.value = value;
        this.description = description;
        this.counter = counter;
        this.label = label;
    }
}
