/*
 * Mutable pair of an int depth and a label, which starts as null.
 */
package task;

public final class TaskState {

    public int depth;
    public String label;
}
