package app.settings;

/**
 * Holds a label-based configuration and starts background tasks.
 */
public final class LabelState {

    public int label;
    public int depth;
    public int cellCount;
    public int fieldA;
    public String description;
    public boolean flag;
    public int counter;

    /**
     * Leaves every field at its Java default: zeros, false and a null description.
     */
    public LabelState() {}

    /**
     * Starts a task with the given parameters in a new background thread.
     */
    public static void start(
            final String first,
            final String second,
            final TaskHandler firstHandler,
            final TaskHandler secondHandler) {
        final Thread thread = new Thread(
                new StartTask(first, second, firstHandler, secondHandler));
        // Returns as soon as the thread starts; the caller keeps no reference with which to join
        // or monitor it.
        thread.start();
    }

    /**
     * Creates a state whose label is chosen by the function id; unknown ids
     * leave the label at 0.
     */
    public LabelState(
            int functionId,
            int depth,
            int cellCount,
            String description,
            int counter,
            boolean flag) {
        // Ids outside 0 to 6 match no case, so label keeps its default of 0 while the remaining
        // fields are still assigned.
        switch (functionId) {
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
        }
        // fieldA is never assigned by this constructor and stays 0.
        this.depth = depth;
        this.cellCount = cellCount;
        this.description = description;
        this.counter = counter;
        this.flag = flag;
    }
}
