/*
 * Declares the single setTaskName callback, which TaskNameHandler in this package implements.
 */
package task;

public interface TaskNameCallback {

    void setTaskName(String name);
}
