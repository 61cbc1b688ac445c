/*
 * An automated mode that records the map and zone on init, then on each update either respawns a
 * dead player when returning to spot is enabled, attacks in place while still on the recorded map
 * and zone, or travels back to the saved spot otherwise.
 */
package app.constants;

public final class AutoAttack extends Mode {

    @Override
    public final void init() {
        super.init();
        // init must run before update, because update compares the current location against these
        // saved values.
        savedMap = Location.currentMap;
        savedZone = Location.currentZone;
    }

    public final void update() {
        // A dead player with returning disabled gets no action this update.
        if (Game.getPlayer().health <= 0) {
            if (Game.returnToSpot) {
                respawn();
                return;
            }
        } else {
            if (savedMap == Location.currentMap
                    && savedZone == Location.currentZone) {
                // Example: only the second skill enabled gives 1 + 4 = 5, while useDefaultFlags
                // overrides both options and passes -1.
                stopMoving();
                // flags: 1, plus 2 and 4 for each enabled skill option
                beginAttack(-1,
                        useDefaultFlags
                        ? -1
                        : Game.useFirstSkill
                        && Game.useSecondSkill
                        ? 7
                        : Game.useFirstSkill
                        ? 3
                        : Game.useSecondSkill
                        ? 5 : 1);
                return;
            }
            // When away from the saved map or zone with returning disabled, nothing happens.
            if (Game.returnToSpot) {
                travelTo(savedMap,
                        savedZone,
                        savedX,
                        savedY);
            }
        }
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
