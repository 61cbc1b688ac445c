package app.trade2;

/**
 * Does nothing when no entity comes back for 13; otherwise it may walk toward it and then select
 * the slot at slotIndex.
 */
public final class TradeTask
        implements Runnable {
    private final int slotIndex;

    TradeTask(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public final void run() {
        Client.getInstance();
        Entity entity;
        if ((entity = Client.getEntity(13))
                != null) {
            // walk towards the entity when it is too far away on either axis
            if (Math.abs(entity.x
                    - Entity.getPlayer().x)
                    > 22
                    || Math.abs(entity.y
                    - Entity.getPlayer().y)
                    > 22) {
                Entity.getPlayer()
                        .walkTo(entity.x,
                        entity.y);
            }
            Controller.get()
                    .refresh();
            Scheduler.tick();
            // Selects only when slotIndex is not already selected and lies within slots, so negative
            // or oversized offsets are ignored.
            if (Selection.index
                    != slotIndex
                    && slotIndex
                    >= 0
                    && slotIndex
                    < Client.getInstance().slots.length) {
                Controller.get()
                        .select(slotIndex,
                        -1);
                Display.redraw();
                try {
                    // A 100 ms pause follows only a new selection; an interrupt ends the run
                    // early.
                    Thread.sleep(100L);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
    }
}
