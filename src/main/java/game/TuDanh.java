/*
 * Runs a repeating action: on death it calls handleDeath, otherwise the first live update calls
 * prepare and start, and later ones call proceed while Game.enabled.
 */
package game;

public final class TuDanh extends BaseAction {

    @Override
    public final void reset() {
        super.reset();
        labels = Defaults.labels;
        codes = Defaults.codes;
    }

    @Override
    public final void update() {
        // At zero hp with Game.enabled false, nothing happens.
        if (Game.getPlayer().hp <= 0) {
            if (Game.enabled) {
                handleDeath();
                return;
            }
        } else {
            // Identity check, not equality: only the exact Defaults references mark a fresh start,
            // as set by reset.
            if (labels == Defaults.labels && codes == Defaults.codes) {
                prepare();
                // mode: -1 when manual, else 1 plus 2 and/or 4 for the chosen options
                start(-1, manual
                        ? -1
                        : Game.modeTwo && Game.modeFour
                        ? 7
                        : Game.modeTwo
                        ? 3
                        : Game.modeFour
                        ? 5 : 1);
                return;
            }
            if (Game.enabled) {
                proceed(labels, codes, target, phase);
            }
        }
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
