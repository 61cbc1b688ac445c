/*
 * Plain mutable holder with three public fields, which default to 0, null and 0 until set.
 */
package task;

public final class TaskData {
    public int cellCount;
    public String text;
    public int counter;
}
