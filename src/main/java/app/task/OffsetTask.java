/*
 * Runnable that, if GameState holds location 13, moves toward it, refreshes slots and display,
 * then selects its slot when valid and not already selected.
 */
package app.task;

public final class OffsetTask implements Runnable {

    /**
     * Slot to select; an out-of-range value only skips the selection, not the refresh.
     */
    private final int slotIndex;

    OffsetTask(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    @Override
    public final void run() {
        GameState.getInstance();
        Location location;
        // A null location ends the run with nothing changed.
        if ((location = GameState.getLocation(13)) != null) {
            // 현재 위치와 22 넘게 차이 나면 이동
            if (Math.abs(location.x - Location.current().x) > 22 || Math.abs(location.y - Location.current().y) > 22) {
                Location.current().moveTo(location.x, location.y);
            }
            SlotController.getInstance().refresh();
            Display.invalidate();
            // 선택된 슬롯과 다르고 유효한 인덱스일 때만 선택
            if (SelectionState.selectedIndex != slotIndex && slotIndex >= 0 && slotIndex < GameState.getInstance().slots.length) {
                SlotController.getInstance().select(slotIndex, -1);
                Overlay.refresh();
                try {
                    // Pauses only after a selection; an interrupt is printed and the run ends
                    // normally.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
