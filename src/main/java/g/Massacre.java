/*
 * Drives a task that clears a stage for one monster template. setup clears inherited state, then
 * stores the label, depth and counter and looks up whether that depth is locked. Each update
 * either revives a dead player, completes the task at the target depth and counter, or advances
 * toward targetX and targetY.
 */
package g;

public final class Massacre
        extends Task {
    public int label;

    public final void setup(int label,
            int depth, int counter) {
        // Runs before the assignments, so the new values are written onto freshly reset state.
        super.reset();
        this.label = label;
        this.depth = depth;
        this.counter = counter;
        this.locked = Stages.isLocked(depth);
    }

    public final void update() {
        // A dead player without autoRevive gets no action this call.
        if (GameState.getPlayer().hp
                <= 0) {
            if (GameState.autoRevive) {
                revive();
                return;
            }
        } else {
            if (depth == Stages.TARGET_DEPTH
                    && counter == Stages.TARGET_COUNTER) {
                // -1 when the stage is locked, otherwise 1 plus 2 and 4 for the two options
                complete(label,
                        locked
                        ? -1
                        : GameState.collectItems
                        && GameState.collectGold
                        ? 7
                        : GameState.collectItems
                        ? 3
                        : GameState.collectGold
                        ? 5 : 1);
                finish();
                return;
            }
            // Reached only while alive and off the target.
            advance(depth,
                    counter,
                    targetX,
                    targetY);
        }
    }

    public final String toString() {
        // Out-of-range labels, negatives included, fall back to the bare title.
        if (label >= 0
                && label < MonsterData.templates.length) {
            return new StringBuffer("Tàn sát ")
                    .append(MonsterData.templates[label].name)
                    .toString();
        }
        return "Tàn sát";
    }
}
