/*
 * Runs a repeating attack task: run stores the target index and the map and zone, then each step
 * revives if dead and auto-revive is on, travels to the stored place when elsewhere, or attacks
 * there.
 */
package game;

public final class Massacre extends Base {
    public int targetIndex;

    public final void run(int target, int map, int zone) {
        super.init();
        mapId = map;
        zoneId = zone;
        // Computed once per run, so step reuses it on every call.
        specialMap = Helper.isSpecialMap(map);
        targetIndex = target;
    }

    public final void step() {
        // A dead player without autoRevive makes this step do nothing.
        if (Player.getInstance().hp <= 0) {
            if (Player.autoRevive) {
                revive();
                return;
            }
        } else {
            // Already in the wanted map and zone: attack, otherwise travel there first
            if (mapId == Helper.currentMapId && zoneId == Helper.currentZoneId) {
                // Mode is -1 on special maps, else 1 plus 2 for firstMode plus 4 for secondMode,
                // so both set gives 7.
                attack(targetIndex, specialMap
                        ? -1
                        : Player.firstMode && Player.secondMode
                        ? 7
                        : Player.firstMode
                        ? 3
                        : Player.secondMode
                        ? 5 : 1);
                afterAttack();
                return;
            }
            goToMap(mapId, zoneId, moveMode, moveFlag);
        }
    }

    public final String toString() {
        // A negative or out-of-range index falls back to the bare label.
        if (targetIndex >= 0 && targetIndex < TemplateList.entries.length) {
            return new StringBuffer("Tàn sát ")
                    .append(TemplateList.entries[targetIndex].name)
                    .toString();
        }
        return "Tàn sát";
    }
}
