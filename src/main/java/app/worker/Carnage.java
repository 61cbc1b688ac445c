/*
 * Runs a worker that hunts one mob type in a fixed map and zone. configure stores the target
 * first. Each update call then does one of three things: it revives a dead player when auto-revive
 * is on, attacks when the current map and zone match, or travels there.
 */
package app.worker;

public final class Carnage extends Worker {
    public int mobId;

    /**
     * Parameters are stored crosswise: depth becomes mobId, offset the map id and cellCount the
     * zone id; reset runs before they are set.
     */
    public final void configure(int depth,
            int offset, int cellCount) {
        super.reset();
        mapId = offset;
        zoneId = cellCount;
        specialMap = MapInfo.isSpecialMap(offset);
        mobId = depth;
    }

    public final void update() {
        // A dead player with auto-revive off makes update do nothing.
        if (Game.getPlayer().hp
                <= 0) {
            if (Game.autoRevive) {
                revive();
                return;
            }
        } else {
            // With both flags set the mode is 7, with only primaryMode 3, with only secondaryMode
            // 5, and with neither 1.
            if (mapId
                    == MapInfo.currentMapId
                    && zoneId
                    == MapInfo.currentZoneId) {
                // Mode is -1 on special maps, otherwise picked from the two flags
                selectTarget(mobId,
                        specialMap
                        ? -1
                        : Game.primaryMode
                        && Game.secondaryMode
                        ? 7
                        : Game.primaryMode
                        ? 3
                        : Game.secondaryMode
                        ? 5 : 1);
                attack();
                return;
            }
            goTo(mapId,
                    zoneId,
                    targetX,
                    targetY);
        }
    }

    public final String toString() {
        // A negative or too-large mobId never indexes templates and gets the bare label instead.
        if (mobId
                >= 0
                && mobId
                < MobTemplates.templates.length) {
            return new StringBuffer("T\u00e0n s\u00e1t ")
                    .append(MobTemplates.templates[mobId].name)
                    .toString();
        }
        return "T\u00e0n s\u00e1t";
    }
}
