package app.text;

public final class TextTask implements Runnable {
    
    private final int slotIndex;
    
    TextTask(int slotIndex) {
        this.slotIndex = slotIndex;
    }
    
    @Override
    public final void run() {
        Hub.current();
        Entry entry;
        if ((entry = Hub.findPending(13)) != null) {
            // Re-anchor the reference entry once the pending one has moved too far away
            if (Math.abs(entry.row - Entry.reference().row) > 22
                    || Math.abs(entry.column - Entry.reference().column) > 22) {
                Entry.reference().setPosition(entry.row, entry.column);
            }
            CellBoard.get().refresh();
            Updater.update();
            // Marking happens only for a cell other than the selected one whose index fits the
            // current hub's slots; negative or oversized indexes skip it.
            if (Selection.selectedIndex != slotIndex
                    && slotIndex >= 0
                    && slotIndex < Hub.current().slots.length) {
                CellBoard.get().mark(slotIndex, -1);
                Screen.redraw();
                try {
                    // Pauses 100 ms after the redraw; an interrupt is only printed.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
}
