/*
 * Holds public values passed around as plain data; the full constructor picks depth from a mode
 * index and copies the rest, and startWorker runs a Worker on its own thread.
 */
package i;

public final class Settings {

    public int depth, cellCount, extraValue, counter;
    public String label;
    public boolean description;
    public int spareValue;

    public Settings() {};

    public Settings(int modeIndex, int size, int extraValue, String label, int counter, boolean description) {
        // Indexes outside 0 to 6 match no case, so depth stays zero; for example, modeIndex 7
        // gives depth 0.
        switch (modeIndex) {
            case 0:
                this.depth = 647;
                break;
            case 1:
                this.depth = 1182;
                break;
            case 2:
                this.depth = 1181;
                break;
            case 3:
                this.depth = 643;
                break;
            case 4:
                this.depth = 645;
                break;
            case 5:
                this.depth = 676;
                break;
            case 6:
                this.depth = 1119;
                break;
            default:
        }
        this.cellCount = size;
        this.extraValue = extraValue;
        this.label = label;
        this.counter = counter;
        this.description = description;
    }
    public static void startWorker(String first,String second, WorkerHost parent, WorkerHost holder) {
        // Returns once the thread starts, so the caller sees no result or exception from the
        // Worker.
        new Thread(new Worker(first,
                second, parent, holder)).start();
    }

}
