/*
 * Callback contract: implementers receive each CellEvent passed to update.
 */
package app.trade2;

public interface CellListener {
    public void update(CellEvent value);
}
