/*
 * Plain mutable holder of three int fields, each starting at zero.
 */
package task;

public final class TaskDimensions {
    public int width;

    public int height;

    public int limit;
}
