/*
 * Drives one step of the self-attack item from the shared player's hit points. When hp is zero or
 * less and sharing is active, death handling runs. When the player is alive with state and mode at
 * their defaults, the item resets and updates a flag mask. Otherwise it attacks while sharing is
 * active.
 */
package app.util;

public final class SelfAttackItem extends BaseItem {

    @Override
    public final void init() {
        super.init();
        // Both defaults together make the next refresh with a living player reset and update
        // instead of attacking.
        state = Labels.DEFAULT_STATE;
        mode = Labels.DEFAULT_MODE;
    }

    public final void refresh() {
        // With hp at or below zero and Shared.active false, refresh does nothing.
        if (Shared.getPlayer().hp <= 0) {
            if (Shared.active) {
                handleDeath();
                return;
            }
        } else {
            if (state == Labels.DEFAULT_STATE && mode == Labels.DEFAULT_MODE) {
                reset();
                // Bit 1 is always set; bits 2 and 4 follow the two shared options.
                update(-1, ignoreFlags
                        ? -1
                        : Shared.firstOption && Shared.secondOption
                        ? 7
                        : Shared.firstOption
                        ? 3
                        : Shared.secondOption
                        ? 5 : 1);
                return;
            }
            // Reached only once state or mode differs from its default.
            if (Shared.active) {
                attack(state, mode, target, option);
            }
        }
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
