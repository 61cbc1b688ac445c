/*
 * Declares a single-method callback that performs some action on one Cell.
 */
package app.task;

public interface CellTask {
    void run(Cell cell);
}
