/*
 * Declares the operations for attaching a handler to a CellSet, detaching it, resetting it and
 * clearing it.
 */
package app.trade;

public interface CellHandler {

    void attach(CellSet cells);

    void detach();

    void reset();

    void clear();

}
