/*
 * An action that remembers the map and zone where it started, then on each update attacks while
 * the player is alive there, and otherwise revives or travels back when autoReturn is set.
 */
package app.worker;

public final class SelfStrike extends ActionBase {
    @Override
    public final void onStart() {
        super.onStart();
        // remember the map and zone the action was started in
        mapId = Location.mapId;
        zoneId = Location.zoneId;
    }

    @Override
    public final void update() {
        // With hp at or below zero and autoReturn off, the update does nothing.
        if (Status.player().hp <= 0) {
            if (Status.autoReturn) {
                revive();
                return;
            }
        } else {
            if (mapId == Location.mapId && zoneId == Location.zoneId) {
                // Example: with both options enabled the mask is 1+2+4 = 7; anyMode passes -1
                // instead.
                prepareAttack();
                // mask: 1 always, +2 and +4 for the enabled options
                attack(-1,
                        anyMode
                        ? -1
                        : Status.secondOption
                        && Status.thirdOption
                        ? 7
                        : Status.secondOption
                        ? 3
                        : Status.thirdOption
                        ? 5 : 1);
                return;
            }
            // Away from the saved location, the player moves back to targetX, targetY only when
            // autoReturn is set.
            if (Status.autoReturn) {
                moveTo(mapId,
                        zoneId,
                        targetX,
                        targetY);
            }
        }
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
