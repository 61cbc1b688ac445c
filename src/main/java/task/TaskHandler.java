/*
 * Declares one Task-taking method and three parameterless void operations for implementations.
 */
package task;

public interface TaskHandler {

    void schedule(Task task);

    void cancel();

    void complete();

    void reset();

}
