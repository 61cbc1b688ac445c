/*
 * Keeps a group of public mutable values, filled by a constructor that maps an angle index to a
 * fixed label code, plus a helper that runs a LaunchTask on a new thread.
 */
package app;

public final class Settings {

    public int label;
    public int level;
    public String text;
    public boolean description;
    public int counter;
    public int cellCount;
    public int depth;

    public Settings() {
    }

    /**
     * The angle picks the label (angle 3 gives 643); the depth argument is stored in cellCount, so
     * the depth field keeps its default of 0.
     */
    public Settings(int angle, int counter, int depth, String params, int level, boolean decorated) {
        // Indices outside 0..6 leave the label unset
        switch (angle){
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
        this.counter = counter;
        this.cellCount = depth;
        this.text = params;
        this.level = level;
        this.description = decorated;
    }

    public static void launch(String number, String name, Callback firstCallback, Callback secondCallback){
        // Returns without waiting, so whatever LaunchTask does runs on the new thread.
        new Thread(new LaunchTask(number, name, firstCallback, secondCallback)).start();
    }
}
