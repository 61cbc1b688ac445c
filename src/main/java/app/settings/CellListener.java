/*
 * Callback contract that receives Cell objects and reset, clear and update signals.
 */
package app.settings;

public interface CellListener {
    public void onCell(
            Cell
                    cell);

    public void reset();

    public void clear();

    public void update();
}
