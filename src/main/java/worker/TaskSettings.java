/*
 * Holds public mutable settings: two integer counts and a text label.
 */
package worker;

public final class TaskSettings {

    public int cellCount;

    public int counter;

    public String label;
}
