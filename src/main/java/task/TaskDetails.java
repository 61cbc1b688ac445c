/*
 * Record of a TaskEntry and three ints; description starts empty, not null.
 */
package task;

public final class TaskDetails {
    public TaskEntry enabled;

    public int depth;

    public int cellCount;

    public int fieldA;

    public String description = "";
}
