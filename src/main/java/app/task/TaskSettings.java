package app.task;

public final class TaskSettings {

    public int value;
    public String label;
    public boolean enabled;
    public int description;
    public int counter;
    public int depth;
    public int cellCount;

    /**
     * Leaves every field at its Java default, so the numbers are 0, label is null and enabled is
     * false.
     */
    public TaskSettings() {
    }

    /**
     * Builds a Worker from the four arguments and runs it on a new thread, returning at once
     * without waiting for it; both callbacks are passed on as given.
     */
    public static void startWorker(String title,
                                   String message,
                                   TaskCallback first,
                                   TaskCallback second) {
        new Thread(new Worker(title,
                message,
                first,
                second)).start();
    }

    /**
     * Sets depth from mode, then copies the other arguments into the fields; counter is not
     * assigned and stays 0, as in the no-argument constructor.
     */
    public TaskSettings(int mode, int cells, int valueArg, String text, int descriptionValue, boolean flag) {
        // Each known mode selects a fixed depth; other modes leave it at 0.
        switch (mode) {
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
        }

        cellCount = cells;
        value = valueArg;
        label = text;
        description = descriptionValue;
        enabled = flag;
    }
}
