/*
 * Moves the current locator onto the entry found by lookup(13) when it lies far off, refreshes the
 * selector and view, then selects, repaints and pauses 100 ms for the stored index.
 */
package app.worker;

public final class PollTask implements Runnable {

    private final int index;

    PollTask(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        Registry.getInstance();
        Locator target;
        // When lookup returns null, nothing at all is refreshed or selected.
        if ((target = Registry.lookup(13)) != null) {
            // Jump to the target when it is more than 22 units away on either axis
            if (Math.abs(target.x - Locator.getCurrent().x) > 22
                    || Math.abs(target.y - Locator.getCurrent().y) > 22) {
                Locator.getCurrent().moveTo(target.x, target.y);
            }
            Selector.getInstance().refresh();
            ViewUpdater.update();
            // An index already selected, negative, or at least the entries length skips selecting,
            // repainting and the pause.
            if (SelectionState.selectedIndex != index
                    && index >= 0
                    && index < Registry.getInstance().entries.length) {
                Selector.getInstance().select(index, -1);
                Display.repaint();
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
