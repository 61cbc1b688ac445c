/*
 * Mutable holder of two boolean states and a counter.
 */
package task;

public final class TaskFlags {
    public boolean ready;

    /**
     * Starts at -1, not Java's default zero.
     */
    public int counter = -1;

    public boolean active = false;
}
