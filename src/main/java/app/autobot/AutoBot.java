/*
 * Runs an automated player in a game client: each tick it picks a mob, moves to it, uses a skill
 * on it and on nearby mobs, picks up drops, revives party members with hp at or below zero, and
 * moves to another zone when nothing is left to attack. Subclasses implement tick and call the
 * protected final helpers, while addTarget and updateDanger, which are public and not called here,
 * fill the shared lists of mobs to attack and players to avoid. runCycle empties the target list
 * and refreshes state between rounds. Most state is static and shared by every instance:
 * cinitclone sets it up at class load and clears nulls it. Checked exceptions from the sleeps
 * leave the helpers unchecked through rethrow.
 */
package app.autobot;

/**
 * The only concrete types named here are CasterBot and HealerBot, and instanceof checks on them
 * change zone choice, blocking, drop handling, target selection and movement.
 */
public abstract class AutoBot
{
    /**
     * When true, the leader-name check can forbid zone changes, and partyInSameMap and
     * partyElsewhere can report true.
     */
    public boolean enabled;
    /**
     * -1 after reset. The passive idle branch of attackTick sets it to MapState.mapIndexOf of the
     * current map when that index is not negative.
     */
    public int mapIndex;
    /**
     * The last zone sent to approach, or the MapState.targetMap recorded when switchToNextZone
     * could not move; -1 after reset.
     */
    protected int zoneIndex;
    /**
     * Passive bots take every priority in attackFlags, pick the lowest priority mob with the
     * smallest y, skip assist, and only note the map instead of changing zone when idle.
     */
    protected boolean passive;
    /**
     * A saved position, with -1 in both coordinates meaning none. runCycle, stepAway, moveToTarget
     * and the idle branch of attackTick write it.
     */
    public int targetX;
    public int targetY;
    public AutoBot parent;
    /**
     * The default skill for attacks; attackTick only attacks while it is non-null, and a rangeY of
     * at least 50 lets a mob be chosen without a found path.
     */
    public static Skill currentSkill;
    /**
     * Cleared by runCycle and resetCoords. When set and the attack mask lacks bit 2 (bit 4 for
     * altAttackPending), attackTick clears both flags and handles the bot as blocked.
     */
    public static boolean attackPending;
    public static boolean altAttackPending;
    /**
     * Mobs registered by addTarget with priority 1 or 2, or another non-zero value below 3 that
     * was already set, plus any mob it promotes. runCycle empties it on every cycle, and
     * hasTargetNearby and the assist step read it.
     */
    public static ItemList targets;
    /**
     * Players kept by updateDanger. isPlayerNear treats any of them within 300 on both axes as a
     * reason to avoid a spot.
     */
    private static ItemList dangerPlayers;
    /**
     * While reviving is true, runCycle returns early until 1500 ms have passed since reviveStart.
     */
    private static boolean reviving;
    private static long reviveStart;
    /**
     * runCycle copies the player's position into targetX and targetY only when this is true.
     * stepAway sets it to false so that its own saved position survives one cycle.
     */
    public static boolean positionSaved;
    /**
     * Rebuilt by attackTick before each non-category-2 attack: the chosen mob first, then nearby
     * mobs. groupPlayers is never filled in this class.
     */
    private static ItemList groupTargets;
    private static ItemList groupPlayers;
    /**
     * Per-instance time of the last attack. A gap over 5000 ms forces a new target, and the idle
     * branch waits until 500 ms have passed. Because it starts at 0, the first attackTick always
     * reselects.
     */
    private long lastActionTime = 0L;
    /**
     * Shared 500 ms throttle between pickups, across all instances.
     */
    private static long lastPickupTime;
    
    public AutoBot() {
        super();
    }
    
    /**
     * Recreates every shared list and resets the flags. positionSaved starts true, so the first
     * runCycle saves the current position.
     */
    public static void cinitclone() {
        attackPending = false;
        altAttackPending = false;
        targets = new ItemList();
        dangerPlayers = new ItemList();
        reviving = false;
        reviveStart = -1L;
        positionSaved = true;
        groupTargets = new ItemList();
        groupPlayers = new ItemList();
        lastPickupTime = 0L;
    }
    
    /**
     * Mobs in state 0, with priority 3, or whose level equals their template scale are ignored. A
     * priority 0 mob is promoted only at exactly 10 or 100 times the scale: with scale 5, level 50
     * gives priority 1, level 500 gives priority 2, and level 60 is dropped. Mobs that already
     * have another priority are added as they are. The contains check keeps the list free of
     * duplicates.
     */
    public static void addTarget(final Mob mob) {
        if (mob.state == 0 || mob.priority == 3 || mob.level == mob.template().scale) {
            return;
        }
        if (mob.priority == 0) {
            if (mob.level == 10 * mob.template().scale) {
                mob.priority = 1;
            }
            else {
                if (mob.level != 100 * mob.template().scale) {
                    return;
                }
                mob.priority = 2;
            }
        }
        if (!AutoBot.targets.contains(mob)) {
            AutoBot.targets.addElement(mob);
        }
    }
    
    public static void removeTarget(final Mob mob) {
        AutoBot.targets.removeElement(mob);
    }
    
    public static void clearTargets() {
        AutoBot.targets.removeAllElements();
    }
    
    /**
     * Keeps a player in the danger list exactly while its role is 3 or its partyId equals the
     * current player's id. The current player is never listed. The alert sounds only when a player
     * is newly added, ChatHelper.dangerAlert is on, and the player is within 300 on both axes. For
     * example, a newly added role 3 player at dx 250, dy 100 alerts, but one at dx 320 does not.
     */
    public static void updateDanger(final Player player) {
        if (player == Player.current()) {
            return;
        }
        if (AutoBot.dangerPlayers.contains(player)) {
            if (player.role != 3 && player.partyId != Player.current().id) {
                AutoBot.dangerPlayers.removeElement(player);
            }
        }
        else if (player.role == 3 || player.partyId == Player.current().id) {
            AutoBot.dangerPlayers.addElement(player);
            if (ChatHelper.dangerAlert && MathUtil.abs(Player.current().x - player.x) <= 300 && MathUtil.abs(Player.current().y - player.y) <= 300) {
                ChatHelper.alert();
            }
        }
    }
    
    public static void clearDanger() {
        AutoBot.dangerPlayers.removeAllElements();
    }
    
    /**
     * Disables the bot and clears the map, zone and point indices. Setting pointIndex to -1 makes
     * the next attackTick in collect mode start again from the first point.
     */
    public void reset() {
        this.mapIndex = -1;
        this.zoneIndex = -1;
        this.passive = false;
        Player.current();
        Player.current();
        System.currentTimeMillis();
        this.enabled = false;
        ChatHelper.pointIndex = -1;
        ChatHelper.zoneListIndex = 0;
        AutoBot.currentSkill = Player.current().zone;
        this.resetCoords();
    }
    
    /**
     * Forgets the saved position and both pending-attack flags. Instance and class fields are
     * reset together here.
     */
    protected void resetCoords() {
        this.targetX = -1;
        this.targetY = -1;
        AutoBot.attackPending = false;
        AutoBot.altAttackPending = false;
    }
    
    /**
     * Map ids up to 73 are refused while the current map is in 139..148: the bot only steps away.
     * On a different map, the method returns at once when the map is not available, after a 1000
     * ms wait if it is still loading. Otherwise it pauses 100 ms and goes on. Zone -1 means the
     * first entry of the zone list, or the zone that switchToNextZone chooses. Zones below -1
     * leave the zone as it is. The move at the end runs only when both coordinates are positive.
     */
    protected final void doMove(final int mapId, final int zone, final int moveX, final int moveY) {
        try {
            if (mapId <= 73 && MapState.currentMap >= 139 && MapState.currentMap <= 148) {
                this.stepAway();
                return;
            }
            if (MapState.currentMap != mapId) {
                if (!MapState.isMapAvailable(mapId)) {
                    if (MapState.isMapLoading(mapId)) {
                        Thread.sleep(1000L);
                    }
                    return;
                }
                Thread.sleep(100L);
            }
            if (zone == -1) {
                if (ChatHelper.useZoneList) {
                    final int[] zoneList = ChatHelper.zoneList;
                    ChatHelper.zoneListIndex = 0;
                    approachZone(this.zoneIndex = zoneList[0]);
                }
                else {
                    this.switchToNextZone(zone);
                }
            }
            else if (zone >= 0) {
                approachZone(zone);
            }
            if (moveX > 0 && moveY > 0) {
                Player.current().moveTo(moveX, moveY);
                // Picks the nearest live mob in the search box around the destination, or null
                // when there is none.
                Player.current().target = findTargetAt(moveX, moveY);
            }
        }
        catch (Throwable thrown) {
            // Written as a throw so the compiler sees the method end here. rethrow has already
            // thrown the original exception.
            throw rethrow(thrown);
        }
    }
    
    /**
     * Saves the position only when the player is above groundY and alive; otherwise it clears the
     * position. In either case positionSaved becomes false so runCycle keeps that value.
     */
    protected final void stepAway() {
        try {
            final Player current = Player.current();
            if (current.y < MapState.groundY && current.hp > 0) {
                this.targetX = current.x;
                this.targetY = current.y;
            }
            else {
                this.targetY = -1;
                this.targetX = -1;
            }
            AutoBot.positionSaved = false;
            // With neither buff 37 nor buff 35, the bot shifts 200 sideways from player 13 when
            // that player is within 200 on both axes, then stops. For example, with the other
            // player at x 350 it goes to x 150, and at x 150 it goes to x 350. With either buff it
            // drops straight down to groundY.
            if (!current.hasBuff(37) && !current.hasBuff(35)) {
                TradeState.get();
                final Player playerById;
                if ((playerById = TradeState.getPlayerById(13)) != null && Math.abs(playerById.x - current.x) <= 200 && Math.abs(playerById.y - current.y) <= 200) {
                    current.moveTo((playerById.x > 200) ? (playerById.x - 200) : (playerById.x + 200), playerById.y);
                }
                NetworkSender.get().stop();
            }
            else {
                current.moveTo(current.x, MapState.groundY);
            }
            final long currentTimeMillis = System.currentTimeMillis();
            // Waits up to 5000 ms in 100 ms steps, and stops early once hp reaches 0.
            while (current.hp > 0 && System.currentTimeMillis() - currentTimeMillis < 5000L) {
                Thread.sleep(100L);
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * While another party member with hp above 0 has job id 6, every call starts a 1500 ms wait
     * and returns. The call that ends the wait skips the party check and runs a full cycle. So
     * with such a member present, cycles run at most about once per 1500 ms.
     */
    protected final void runCycle() {
        final Player current = Player.current();
        if (AutoBot.reviving) {
            if (System.currentTimeMillis() - AutoBot.reviveStart < 1500L) {
                return;
            }
            AutoBot.reviving = false;
        }
        else if (Player.partyEnabled && TradeState.partyMembers.size() > 0) {
            for (int i = 0; i < TradeState.partyMembers.size(); ++i) {
                final PartyMember partyMember = (PartyMember)TradeState.partyMembers.elementAt(i);
                if (partyMember.slot != current.id && partyMember.player != null && partyMember.player.hp > 0 && partyMember.player.job.id == 6) {
                    TradeState.log("Ch\u1edd h\u1ed3i sinh!");
                    AutoBot.reviveStart = System.currentTimeMillis();
                    AutoBot.reviving = true;
                    return;
                }
            }
        }
        // A false positionSaved is consumed once here and the position from stepAway is kept.
        // Otherwise the current position is saved.
        if (AutoBot.positionSaved) {
            this.targetX = current.x;
            this.targetY = current.y;
        }
        else {
            AutoBot.positionSaved = true;
        }
        // Targets and pending flags are cleared before the refresh. addTarget can then rebuild the
        // list from fresh data.
        AutoBot.targets.removeAllElements();
        AutoBot.attackPending = false;
        AutoBot.altAttackPending = false;
        // suppress is true only while the network cycle and refresh run.
        ChatHelper.suppress = true;
        NetworkSender.get().cycle();
        Refresher.refresh();
        ChatHelper.suppress = false;
    }
    
    /**
     * Returns at once when the requested zone is already the target map. If player 13 is present
     * and not in state 15, the bot walks to it when more than 22 away on either axis and
     * approaches with slot -1. Otherwise it approaches only on maps 99, 103 and 134..137, using
     * the slot of skill 37, or of skill 35 when 37 has no slot. The request is followed by a
     * refresh and a 100 ms pause.
     */
    private static void approachZone(final int tempTarget) throws InterruptedException {
        if (MapState.targetMap == tempTarget) {
            return;
        }
        TradeState.get();
        final Player playerById = TradeState.getPlayerById(13);
        int findSkillSlot = -1;
        if (playerById != null && playerById.state != 15) {
            if (Math.abs(playerById.x - Player.current().x) > 22 || Math.abs(playerById.y - Player.current().y) > 22) {
                Player.current().moveTo(playerById.x, playerById.y);
            }
        }
        else {
            if (MapState.currentMap != 99 && MapState.currentMap != 103 && MapState.currentMap != 134 && MapState.currentMap != 135 && MapState.currentMap != 136 && MapState.currentMap != 137) {
                return;
            }
            if ((findSkillSlot = Player.current().findSkillSlot(37)) < 0 && (findSkillSlot = Player.current().findSkillSlot(35)) < 0) {
                return;
            }
        }
        NetworkSender.get().approach(tempTarget, findSkillSlot);
        Refresher.refresh();
        Thread.sleep(100L);
    }
    
    /**
     * Uses the same preconditions as approachZone, and on failure records MapState.targetMap in
     * zoneIndex. When enabled with a leaderName set, only a player whose leader equals it may
     * switch zones. An index below 0 starts from the last zone, and one past the end starts from
     * zone 0.
     */
    protected final void switchToNextZone(final int zoneIndex) {
        try {
            if (this.enabled && ChatHelper.leaderName != null && !Player.current().leader.equals(ChatHelper.leaderName)) {
                return;
            }
            final TradeState tradeState = TradeState.get();
            final Player playerById = TradeState.getPlayerById(13);
            int findSkillSlot = -1;
            if (playerById != null && playerById.state != 15) {
                if (Math.abs(playerById.x - Player.current().x) > 22 || Math.abs(playerById.y - Player.current().y) > 22) {
                    Player.current().moveTo(playerById.x, playerById.y);
                }
            }
            else {
                if (MapState.currentMap != 99 && MapState.currentMap != 103 && MapState.currentMap != 134 && MapState.currentMap != 135 && MapState.currentMap != 136 && MapState.currentMap != 137) {
                    this.zoneIndex = MapState.targetMap;
                    return;
                }
                if ((findSkillSlot = Player.current().findSkillSlot(37)) < 0 && (findSkillSlot = Player.current().findSkillSlot(35)) < 0) {
                    this.zoneIndex = MapState.targetMap;
                    return;
                }
            }
            NetworkSender.get().stop();
            ChatHelper.clearSelection();
            int tempTarget = -1;
            int index;
            if (zoneIndex < 0) {
                index = tradeState.zoneDistances.length - 1;
            }
            else if (zoneIndex >= tradeState.zoneDistances.length) {
                index = 0;
            }
            else {
                index = zoneIndex;
            }
            if (!(this instanceof CasterBot)) {
                // pick the least crowded zone other than the current one
                int tempBest = -1;
                // Visits every other zone once, wrapping around. The strict comparison keeps the
                // earliest visited zone on ties. For example, distances [5, 2, 7, 2] from index 0
                // give zone 1. With one zone the loop never runs and -1 is requested.
                for (int i = (index + 1) % tradeState.zoneDistances.length; i != index; i = (i + 1) % tradeState.zoneDistances.length) {
                    if (tempBest == -1 || tradeState.zoneDistances[i] < tempBest) {
                        tempTarget = i;
                        tempBest = tradeState.zoneDistances[i];
                    }
                }
            }
            else {
                // CasterBot jumps to the next multiple of 5, wrapping around. Index 7 of 20 gives
                // zone 10, and index 17 of 20 gives zone 0.
                tempTarget = ((index / 5 + 1) * 5) % tradeState.zoneDistances.length;
            }
            NetworkSender.get().approach(tempTarget, findSkillSlot);
            this.zoneIndex = tempTarget;
            Refresher.refresh();
            if (this.partyInSameMap()) {
                // The chat line announces the chosen zone number only when the current player is
                // first in the party list.
                NetworkSender.get().chat("khu " + tempTarget);
            }
            Thread.sleep(100L);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Kinds 179, 175 and 202 never match while in state 8. Otherwise a negative n matches every
     * kind, and a non-negative n only that exact kind. With n 12, a kind 12 mob matches and a kind
     * 13 mob does not.
     */
    private static boolean matchesFilter(final Mob mob, final int n) {
        if ((mob.kind != 179 && mob.kind != 175 && mob.kind != 202) || mob.state != 8) {
            return n < 0 || mob.kind == n;
        }
        return false;
    }
    
    // priorities 0..3 map to mask bits 1, 2, 4 and 8
    private static boolean matchesMask(final int priority, final int mask) {
        // A priority outside 0..3 never matches any mask.
        return (priority == 0 && (mask & 0x1) > 0) || (priority == 1 && (mask & 0x2) > 0) || (priority == 2 && (mask & 0x4) > 0) || (priority == 3 && (mask & 0x8) > 0);
    }
    
    /**
     * The result is a priority mask for matchesMask: 1 by default, 3 with priority1, plus 4 with priority2.
     * Passive bots get -1, so every bit is set.
     */
    public final int attackFlags(final boolean priority1, final boolean priority2) {
        if (this.passive) {
            return -1;
        }
        int flags = 1;
        if (priority1) {
            flags = 0x3;
        }
        if (priority2) {
            flags |= 0x4;
        }
        return flags;
    }
    
    /**
     * findPath writes the point to walk to into the two-element array. A null target does nothing.
     * With no path found the player's target is cleared. The 200 ms pause follows only when moveTo
     * returns true.
     */
    private void moveToTarget(final Mob target) throws InterruptedException {
        if (target == null) {
            return;
        }
        final Player current = Player.current();
        final int[] array = new int[2];
        if (MapState.findPath(target.x, target.y, array)) {
            this.targetX = array[0];
            this.targetY = array[1];
            if (current.moveTo(this.targetX, this.targetY)) {
                Thread.sleep(200L);
            }
            current.target = target;
        }
        else {
            current.target = null;
        }
    }
    
    /**
     * Mobs fill the front of the array and players follow. Each entry gets the slot player at
     * groupSlot.index - 1, so the index counts from 1. With two or more targets, the first gives
     * the start point and up to 6 more points are passed to PathPlanner.plan, which stops the
     * point loop after k = 6. Mobs use screen coordinates and players use world coordinates. When
     * both lists are empty the player's attackTargets stay as they were.
     */
    public static void sendGroupCommand(final GroupSlot groupSlot) {
        if (AutoBot.groupTargets.size() > 0 || AutoBot.groupPlayers.size() > 0) {
            final AttackTarget[] attackTargets = new AttackTarget[AutoBot.groupTargets.size() + AutoBot.groupPlayers.size()];
            for (int i = 0; i < AutoBot.groupTargets.size(); ++i) {
                attackTargets[i] = new AttackTarget();
                attackTargets[i].slotPlayer = TradeState.slotPlayers[groupSlot.index - 1];
                attackTargets[i].mob = (Mob)AutoBot.groupTargets.elementAt(i);
            }
            for (int j = 0; j < AutoBot.groupPlayers.size(); ++j) {
                attackTargets[j + AutoBot.groupTargets.size()] = new AttackTarget();
                attackTargets[j + AutoBot.groupTargets.size()].slotPlayer = TradeState.slotPlayers[groupSlot.index - 1];
                attackTargets[j + AutoBot.groupTargets.size()].player = (Player)AutoBot.groupPlayers.elementAt(j);
            }
            if (attackTargets.length > 1) {
                Point point = new Point();
                if (attackTargets[0].mob != null) {
                    point = new Point(attackTargets[0].mob.screenX, attackTargets[0].mob.screenY);
                }
                else if (attackTargets[0].player != null) {
                    point = new Point(attackTargets[0].player.x, attackTargets[0].player.y);
                }
                final ItemList list = new ItemList();
                for (int k = 1; k < attackTargets.length; ++k) {
                    if (attackTargets[k].mob != null) {
                        list.addElement(new Point(attackTargets[k].mob.screenX, attackTargets[k].mob.screenY));
                    }
                    else if (attackTargets[k].player != null) {
                        list.addElement(new Point(attackTargets[k].player.x, attackTargets[k].player.y));
                    }
                    if (k > 5) {
                        break;
                    }
                }
                PathPlanner.plan(list, point, Player.current().currentPath());
            }
            Player.current().attackTargets = attackTargets;
        }
    }
    
    /**
     * True only when the bot is enabled and the current player is first in the party list.
     * partyElsewhere is the same test with the first member being someone else, so with an empty
     * list or a disabled bot both are false.
     */
    private boolean partyInSameMap() {
        return this.enabled && TradeState.partyMembers.size() > 0 && ((PartyMember)TradeState.partyMembers.firstElement()).slot == Player.current().id;
    }
    
    protected final boolean partyElsewhere() {
        return this.enabled && TradeState.partyMembers.size() > 0 && ((PartyMember)TradeState.partyMembers.firstElement()).slot != Player.current().id;
    }
    
    /**
     * With a zone list, the index advances and wraps: at index 2 of 3 the next zone is entry 0.
     * Without one, the choice is left to switchToNextZone, starting from the current target map.
     */
    private void nextZone() throws InterruptedException {
        if (ChatHelper.useZoneList) {
            ChatHelper.zoneListIndex = (ChatHelper.zoneListIndex + 1) % ChatHelper.zoneList.length;
            approachZone(this.zoneIndex = ChatHelper.zoneList[ChatHelper.zoneListIndex]);
            if (this.partyInSameMap()) {
                NetworkSender.get().chat("khu " + this.zoneIndex);
            }
        }
        else {
            this.switchToNextZone(MapState.targetMap);
        }
    }
    
    /**
     * Reports a blocking mob within 200 on both axes. Any mask ≥ 4 returns false at once. Priority 3
     * blocks except for CasterBot and HealerBot. Priority 1 blocks when bit 2 is clear in mask,
     * priority 2 when bit 4 is clear, and priority 0 never blocks. With mask = 3, only priority 2 and
     * 3 mobs block.
     */
    public final boolean hasTargetNearby(final int mask, final int x, final int y) {
        if (mask >= 4) {
            return false;
        }
        for (int i = 0; i < AutoBot.targets.size(); ++i) {
            final Mob mob = (Mob)AutoBot.targets.elementAt(i);
            // Distances are measured to the mob's world coordinates, though callers also pass
            // screen coordinates.
            if (((mob.priority == 3) ? (!(this instanceof CasterBot) && !(this instanceof HealerBot)) : (((mob.priority == 1 && (mask & 0x2) == 0x0) || (mob.priority == 2 && (mask & 0x4) == 0x0)))) && MathUtil.abs(x - mob.x) <= 200 && MathUtil.abs(y - mob.y) <= 200) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Always false when player targeting is off or for CasterBot. Otherwise any danger player
     * within 300 on both axes counts.
     */
    public final boolean isPlayerNear(final int x, final int y) {
        if (!Player.playerTargeting || this instanceof CasterBot) {
            return false;
        }
        for (int i = 0; i < AutoBot.dangerPlayers.size(); ++i) {
            final Player player = (Player)AutoBot.dangerPlayers.elementAt(i);
            if (MathUtil.abs(x - player.x) <= 300 && MathUtil.abs(y - player.y) <= 300) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The search box is halfWidth + 10 to each side. Its top is halfHeight above the point,
     * another 40 higher for jobs 0, 1, 3 and 5 unless layout is 1. Its bottom is capped at 30
     * below. With halfWidth 20, x spans x - 30..x + 30.
     */
    private static Mob findTargetAt(final int x, final int y) {
        final Player current = Player.current();
        final int minX = x - current.halfWidth() - 10;
        final int maxX = x + current.halfWidth() + 10;
        int minY = y - current.halfHeight();
        if ((current.job.id == 0 || current.job.id == 1 || current.job.id == 3 || current.job.id == 5) && TradeState.layout != 1) {
            minY -= 40;
        }
        int maxY = y + current.halfHeight();
        if (maxY > y + 30) {
            maxY = y + 30;
        }
        Mob element = null;
        int min = -1;
        // Keeps the mob with the smallest larger-axis distance whose screen position is inside the
        // box, skipping states 0 and 1. For example, dx 12 and dy 5 give 12. Ties keep the earlier
        // mob, and null means no mob qualified.
        for (int i = 0; i < TradeState.mobs.size(); ++i) {
            final Mob mob = (Mob)TradeState.mobs.elementAt(i);
            final int dx = Math.abs(x - mob.screenX);
            final int dy = Math.abs(y - mob.screenY);
            int distance;
            if (dx > dy) {
                distance = dx;
            }
            else {
                distance = dy;
            }
            if (minX <= mob.screenX && mob.screenX <= maxX && minY <= mob.screenY && mob.screenY <= maxY && mob.state != 0 && mob.state != 1 && (min == -1 || distance < min)) {
                min = distance;
                element = mob;
            }
        }
        return element;
    }
    
    /**
     * Walks to the next collection point that has a mob and no blocker, makes that mob the target
     * and sends useSkill with its id. checked stops the search after one full pass, even when the
     * list is empty.
     */
    private void moveToNextPoint(final int mask, final boolean mayChangeZone) throws InterruptedException {
        int x;
        int y;
        Mob target;
        int checked = 0;
        do {
            // xs and ys must hold the same number of points. Wrapping to 0 may switch zones. The
            // loop ends once a point has a mob and no blocking mob or player nearby; after every
            // point was tried once with none such, the bot stays put until a later tick.
            if (checked++ == ChatHelper.xs.size()) {
                return;
            }
            // The index moves forward before it is read, so after a reset (-1) the first point
            // used is 0.
            if (++ChatHelper.pointIndex == ChatHelper.xs.size()) {
                ChatHelper.pointIndex = 0;
                if (Player.autoMove && mayChangeZone) {
                    this.nextZone();
                }
            }
            x = (int)ChatHelper.xs.elementAt(ChatHelper.pointIndex);
            y = (int)ChatHelper.ys.elementAt(ChatHelper.pointIndex);
            target = findTargetAt(x, y);
        } while (this.hasTargetNearby(mask, x, y) || this.isPlayerNear(x, y) || target == null);
        // target is non-null here, because the loop only ends when findTargetAt found a mob.
        Player.current().moveTo(x, y);
        Player.current().target = target;
        NetworkSender.get().useSkill(target.id);
        Thread.sleep(100L);
    }
    
    /**
     * Logs a fixed message. True tells the caller to end the tick because the zone was changed.
     * False means the caller drops its current mob and carries on.
     */
    private boolean handleBlocked(final boolean mayChangeZone) throws InterruptedException {
        TradeState.log("N\u00e9");
        if (Player.autoMove && mayChangeZone) {
            this.nextZone();
            return true;
        }
        return false;
    }
    
    /**
     * kind filters mob kind, with -1 meaning any. mask is the priority mask from attackFlags.
     */
    protected final void attackTick(final int kind, final int mask) {
        try {
            Player player;
            // The first party member serves as the reference player. Candidates must lie within
            // 500 of it, and partyElsewhere makes the bot follow it. With no party it is null.
            if (TradeState.partyMembers.size() > 0) {
                player = ((PartyMember)TradeState.partyMembers.firstElement()).player;
            }
            else {
                player = null;
            }
            final Player current = Player.current();
            // Only the leader named in ChatHelper may change zones, and only while the bot is
            // enabled. With no leaderName set, or a disabled bot, zone changes are always allowed.
            final boolean mayChangeZone = !this.enabled || ChatHelper.leaderName == null || current.leader.equals(ChatHelper.leaderName);
            final boolean partyInSameMap = this.partyInSameMap();
            final boolean partyElsewhere = this.partyElsewhere();
            Mob mob = current.target;
            // In collect mode with no point chosen yet, the bot goes to the first point. mob is
            // cleared so selection below runs again.
            if (ChatHelper.collectMode && ChatHelper.xs.size() > 0 && ChatHelper.pointIndex < 0) {
                this.moveToNextPoint(mask, mayChangeZone);
                mob = null;
            }
            // Both flags are cleared so this block fires only once per flag being set.
            if ((AutoBot.attackPending && (mask & 0x2) == 0x0) || (AutoBot.altAttackPending && (mask & 0x4) == 0x0)) {
                AutoBot.attackPending = false;
                AutoBot.altAttackPending = false;
                if (this.handleBlocked(mayChangeZone)) {
                    return;
                }
                mob = null;
            }
            if (this.hasTargetNearby(mask, current.x, current.y) || this.isPlayerNear(current.x, current.y)) {
                if (this.handleBlocked(mayChangeZone)) {
                    return;
                }
                mob = null;
            }
            // A new mob is chosen when there is none, it is in state 0, it fails the kind or
            // priority filters, or more than 5000 ms passed since the last attack.
            if (mob == null || mob.state == 0 || !matchesFilter(mob, kind) || !matchesMask(mob.priority, mask) || System.currentTimeMillis() - this.lastActionTime > 5000L) {
                if (ChatHelper.collectMode && ChatHelper.xs.size() > 0) {
                    this.moveToNextPoint(mask, mayChangeZone);
                }
                else {
                    // The bot follows the reference player when it is more than 200 away on either
                    // axis and the tile under that player has flag bit 2.
                    if (partyElsewhere && player != null && (Math.abs(current.x - player.x) > 200 || Math.abs(current.y - player.y) > 200) && (MapState.tileFlags(player.x, player.y) & 0x2) > 0) {
                        current.moveTo(player.x, player.y);
                    }
                    // HealerBot skips selection and keeps whatever mob survived the checks above.
                    if (!(this instanceof HealerBot)) {
                        final int selfX = current.x;
                        final int selfY = current.y;
                        final AutoBot autoBot = this;
                        int bestX = -1;
                        int bestScore = -1;
                        short bestPriority = -1;
                        Mob picked = null;
                        final ItemList mobs = TradeState.mobs;
                        final int[] array = new int[2];
                        for (int i = 0; i < mobs.size(); ++i) {
                            final Mob candidate = (Mob)mobs.elementAt(i);
                            // Each candidate must be alive, not in state 0 or 1, pass the kind and
                            // mask filters, lie within 500 of the reference player unless that is
                            // absent or is the current player, and have no blocking mob or danger
                            // player near its screen position.
                            if (candidate != null && candidate.hp > 0 && candidate.state != 0 && candidate.state != 1) {
                                if (matchesFilter(candidate, kind)) {
                                    if (matchesMask(candidate.priority, mask) && (player == null || player.id == Player.current().id || MathUtil.distance(candidate.x, candidate.y, player.x, player.y) <= 500)) {
                                        if (!autoBot.hasTargetNearby(mask, candidate.screenX, candidate.screenY) && !autoBot.isPlayerNear(candidate.screenX, candidate.screenY)) {
                                            if (autoBot.passive) {
                                                // A candidate replaces the pick when its priority is
                                                // lower, or equal with a smaller y, or equal with an
                                                // equal y and a smaller x.
                                                if (bestScore == -1 || candidate.priority < bestPriority || (candidate.priority == bestPriority && (candidate.y < bestScore || (candidate.y == bestScore && candidate.x < bestX)))) {
                                                    bestScore = candidate.y;
                                                    bestX = candidate.x;
                                                    bestPriority = candidate.priority;
                                                    picked = candidate;
                                                }
                                            }
                                            else if ((AutoBot.currentSkill != null && AutoBot.currentSkill.rangeY() >= 50) || MapState.findPath(candidate.x, candidate.y, array)) {
                                                final int distance = MathUtil.distance(selfX, selfY, candidate.x, candidate.y);
                                                // huntRange -1 means no radius around the center.
                                                // Otherwise a higher priority, or the same priority
                                                // at a shorter distance, replaces the pick.
                                                if ((ChatHelper.huntRange == -1 || MathUtil.distance(ChatHelper.centerX, ChatHelper.centerY, candidate.x, candidate.y) <= ChatHelper.huntRange) && (bestScore == -1 || candidate.priority > bestPriority || (candidate.priority == bestPriority && distance < bestScore))) {
                                                    bestScore = distance;
                                                    bestPriority = candidate.priority;
                                                    picked = candidate;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        mob = picked;
                        // With no mob, and once 500 ms have passed since the last attack, the bot
                        // looks for a drop worth staying for before leaving the area.
                        if (mob == null && System.currentTimeMillis() - this.lastActionTime > 500L) {
                            boolean dropFound = false;
                            final AutoBot autoBot2 = this;
                            // Mirrors the tests in pickupItems, except that drops with info id -1
                            // do not count here. When dropRange is set, only drops closer than it
                            // count. A drop under a danger player does not count.
                            if (!(this instanceof CasterBot) && !ChatHelper.noPickup) {
                                final Player self = Player.current();
                                int dropRange;
                                if (ChatHelper.dropRange < 0) {
                                    dropRange = -1;
                                }
                                else {
                                    dropRange = ChatHelper.dropRange;
                                }
                                int range = dropRange;
                                for (int j = 0; j < TradeState.drops.size(); ++j) {
                                    final ItemDrop itemDrop = (ItemDrop)TradeState.drops.elementAt(j);
                                    if (!itemDrop.taken && ((self.job.id == 1 && itemDrop.info.id == 218) || (ChatHelper.isWanted(itemDrop.info) && (self.nearbyCount() > 2 || itemDrop.info.type == 19 || (itemDrop.info.needsBuff && self.hasBuff(itemDrop.info.id)))))) {
                                        if (range >= 0) {
                                            if (MathUtil.distance(self.x, self.y, itemDrop.dropX, itemDrop.dropY) >= range) {
                                                continue;
                                            }
                                        }
                                        if (!autoBot2.isPlayerNear(itemDrop.x, itemDrop.y)) {
                                            dropFound = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no drop either, a passive bot records and announces the map
                            // index and clears its saved position. An active bot changes zone and
                            // walks back to the position it saved beforehand. Either way the tick
                            // ends with no attack.
                            if (!dropFound) {
                                if (Player.autoMove && mayChangeZone) {
                                    if (this.passive) {
                                        final int mapIndexOf = MapState.mapIndexOf(MapState.currentMap);
                                        if (mapIndexOf >= 0) {
                                            this.mapIndex = mapIndexOf;
                                            if (partyInSameMap) {
                                                NetworkSender.get().chat("map " + mapIndexOf);
                                            }
                                        }
                                        this.targetY = -1;
                                        this.targetX = -1;
                                        Thread.sleep(500L);
                                    }
                                    else {
                                        this.targetX = current.x;
                                        this.targetY = current.y;
                                        this.nextZone();
                                        current.moveTo(this.targetX, this.targetY);
                                    }
                                }
                                Thread.sleep(100L);
                                return;
                            }
                        }
                        // Runs when a mob was picked or a drop was found. With no mob,
                        // moveToTarget does nothing, which leaves the drop to pickupItems.
                        this.moveToTarget(mob);
                    }
                }
            }
            // For a living job 6 player in an enabled party, the first skill of category 4 decides
            // this step, and the loop breaks after it. If its isReady returns false, the first
            // other member with hp at or below 0 gets revived. The bot walks within 50 of that
            // member, waits 500 ms, sends revive, marks the skill used and presses its key. It
            // then waits 1000 ms and ends the tick.
            if (Player.partyEnabled && TradeState.partyMembers.size() > 0 && current.job.id == 6 && current.hp > 0) {
                for (int k = 0; k < current.skills.size(); ++k) {
                    final Skill reviveSkill = (Skill)current.skills.elementAt(k);
                    if (reviveSkill != null && reviveSkill.info.category == 4) {
                        if (!reviveSkill.isReady()) {
                            for (int l = 0; l < TradeState.partyMembers.size(); ++l) {
                                final PartyMember partyMember = (PartyMember)TradeState.partyMembers.elementAt(l);
                                if (partyMember.slot != current.id && partyMember.player != null && partyMember.player.hp <= 0) {
                                    final Player fallen = partyMember.player;
                                    if (Math.abs(current.x - fallen.x) > 50 || Math.abs(current.y - fallen.y) > 50) {
                                        current.moveTo(fallen.x, fallen.y);
                                    }
                                    Thread.sleep(500L);
                                    NetworkSender.get().revive(partyMember.slot);
                                    reviveSkill.lastUsed = System.currentTimeMillis();
                                    reviveSkill.pending = true;
                                    current.useSkill(TradeState.skillKeys[reviveSkill.info.id], 0);
                                    Thread.sleep(1000L);
                                    return;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // Assist replaces a missing mob, or a priority 0 mob while the mask also allows
            // priority 1 or 2. It takes the first usable registered mob of an allowed priority.
            // With mask 3, only priority 1 mobs qualify.
            if (Player.assistEnabled && !this.passive && (mob == null || (mob.priority == 0 && (mask & 0x6) != 0x0))) {
                final boolean wantPriority1 = (mask & 0x2) != 0x0;
                final boolean wantPriority2 = (mask & 0x4) != 0x0;
                for (int index = 0; index < AutoBot.targets.size(); ++index) {
                    final Mob assisted = (Mob)AutoBot.targets.elementAt(index);
                    if (assisted.hp > 0 && assisted.state != 0 && assisted.state != 1 && !this.hasTargetNearby(mask, assisted.screenX, assisted.screenY) && !this.isPlayerNear(assisted.screenX, assisted.screenY) && matchesFilter(assisted, kind)) {
                        if ((!wantPriority1 || assisted.priority != 1) && (!wantPriority2 || assisted.priority != 2)) {
                            continue;
                        }
                        mob = assisted;
                        this.moveToTarget(assisted);
                        break;
                    }
                }
            }
            // The default skill is used unless useSkills finds a skill whose isReady returns
            // false. A category 3 skill is taken at once. A category 2 skill is taken only when it
            // passes the id filters and no status effect with its effectId is active. The first
            // qualifying skill in list order wins.
            if (AutoBot.currentSkill != null && mob != null && (kind == -1 || mob.kind == kind) && matchesMask(mob.priority, mask)) {
                Skill skill = AutoBot.currentSkill;
                if (Player.useSkills) {
                    final ItemList skills = current.skills;
                    for (int skillIndex = 0; skillIndex < skills.size(); ++skillIndex) {
                        final Skill candidateSkill = (Skill)skills.elementAt(skillIndex);
                        if (candidateSkill != null && !candidateSkill.isReady()) {
                            if (candidateSkill.info.category == 2) {
                                // Ids 67..72 pass only when skipSpecial is set, and id 31 passes
                                // only when skipOther is set.
                                if ((Player.skipSpecial || candidateSkill.info.id < 67 || candidateSkill.info.id > 72) && (Player.skipOther || candidateSkill.info.id != 31)) {
                                    int effectActive = 0;
                                    for (int effectIndex = 0; effectIndex < current.statusEffects.size(); ++effectIndex) {
                                        final StatusEffect statusEffect = (StatusEffect)current.statusEffects.elementAt(effectIndex);
                                        if (statusEffect != null && statusEffect.skill.id == candidateSkill.info.effectId) {
                                            effectActive = 1;
                                            break;
                                        }
                                    }
                                    if (effectActive == 0) {
                                        skill = candidateSkill;
                                        break;
                                    }
                                }
                            }
                            else if (candidateSkill.info.category == 3) {
                                skill = candidateSkill;
                                break;
                            }
                        }
                    }
                }
                // For category 1 or 3 skills, the bot moves closer when the mob lies outside the
                // skill's range on either axis. HealerBot never moves here.
                if (!(this instanceof HealerBot) && (skill.info.category == 1 || skill.info.category == 3) && (Player.abs(current.x - mob.x) > skill.rangeX() || Player.abs(current.y - mob.y) > skill.rangeY())) {
                    this.moveToTarget(mob);
                }
                if (skill.info.category == 2 || skill.info.category == 3) {
                    Thread.sleep(500L);
                }
                NetworkSender.get().selectSkill(skill.info.id);
                AutoBot.groupTargets.removeAllElements();
                AutoBot.groupPlayers.removeAllElements();
                // A category 2 skill is cast with no target list. Other skills attack the mob plus
                // nearby mobs up to maxTargets: within 100 on x and 50 on y, not in state 0 or 1,
                // not excluded, and passing the mask and kind filters. With maxTargets 3 that is
                // the mob plus at most 2 others.
                if (skill.info.category == 2) {
                    NetworkSender.get().cast();
                }
                else {
                    AutoBot.groupTargets.addElement(mob);
                    for (int mobIndex = 0; mobIndex < TradeState.mobs.size() && AutoBot.groupTargets.size() + AutoBot.groupPlayers.size() < skill.maxTargets(); ++mobIndex) {
                        final Mob nearby = (Mob)TradeState.mobs.elementAt(mobIndex);
                        if (nearby.state != 1 && nearby.state != 0 && !nearby.equals(mob) && mob.x - 100 <= nearby.x && nearby.x <= mob.x + 100 && mob.y - 50 <= nearby.y && nearby.y <= mob.y + 50 && matchesMask(nearby.priority, mask) && (kind == -1 || nearby.kind == kind) && !nearby.excluded) {
                            AutoBot.groupTargets.addElement(nearby);
                        }
                    }
                    NetworkSender.get().sendGroupCommand(AutoBot.groupTargets, AutoBot.groupPlayers, 1);
                }
                // The key is pressed only after the cooldown has passed and while quietDrops is
                // off. lastActionTime is updated even when the cooldown blocks the key press,
                // which keeps the current mob selected.
                if (System.currentTimeMillis() - skill.lastUsed >= skill.cooldown) {
                    skill.lastUsed = System.currentTimeMillis();
                    skill.pending = true;
                    if (!ChatHelper.quietDrops) {
                        current.useSkill(TradeState.skillKeys[skill.info.id], 0);
                    }
                }
                this.lastActionTime = System.currentTimeMillis();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Runs at most once every 500 ms across all instances. Qualifying drops are untaken and either
     * item 218 for job 1, or wanted (or with info id -1) and meeting the crowd, type or buff test,
     * with no danger player nearby. It takes the one nearest to its dropX and dropY. A
     * non-negative dropRange is a strict limit: with dropRange 100, drops at 60 and 90 give the
     * one at 60. A negative dropRange means no limit.
     */
    protected final void pickupItems() {
        try {
            if (!ChatHelper.noPickup && System.currentTimeMillis() - AutoBot.lastPickupTime >= 500L) {
                final Player current = Player.current();
                current.pickupTarget = null;
                ItemDrop pickupTarget = null;
                int distance;
                if (ChatHelper.dropRange < 0) {
                    distance = -1;
                }
                else {
                    distance = ChatHelper.dropRange;
                }
                int n = distance;
                for (int i = 0; i < TradeState.drops.size(); ++i) {
                    final ItemDrop itemDrop = (ItemDrop)TradeState.drops.elementAt(i);
                    if (!itemDrop.taken && ((current.job.id == 1 && itemDrop.info.id == 218) || ((ChatHelper.isWanted(itemDrop.info) || itemDrop.info.id == -1) && (current.nearbyCount() > 2 || itemDrop.info.type == 19 || (itemDrop.info.needsBuff && current.hasBuff(itemDrop.info.id))) && !this.isPlayerNear(itemDrop.x, itemDrop.y)))) {
                        final int distance2 = MathUtil.distance(current.x, current.y, itemDrop.dropX, itemDrop.dropY);
                        if (n < 0 || distance2 < n) {
                            n = distance2;
                            pickupTarget = itemDrop;
                        }
                    }
                }
                if (pickupTarget != null) {
                    final int x = current.x;
                    final int y = current.y;
                    final Mob target = current.target;
                    // The bot walks to the drop, sends the pickup and marks the drop taken so
                    // neither scan picks it again. It then walks back and restores its previous
                    // target.
                    current.moveTo(pickupTarget.x, pickupTarget.y);
                    NetworkSender.get().pickUp(pickupTarget.id);
                    ChatHelper.onItemPicked();
                    pickupTarget.taken = true;
                    current.moveTo(x, y);
                    current.target = target;
                    AutoBot.lastPickupTime = System.currentTimeMillis();
                    Thread.sleep(50L);
                }
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Implemented by each subclass; nothing in this class calls it.
     */
    protected abstract void tick();
    
    public String toString() {
        return "";
    }
    
    /**
     * Nulls the shared lists. Any later call that touches targets, dangerPlayers or the group
     * lists throws NullPointerException until cinitclone runs again. Unlike cinitclone, this
     * leaves positionSaved false.
     */
    public static void clears() {
        AutoBot.currentSkill = null;
        AutoBot.attackPending = false;
        AutoBot.altAttackPending = false;
        AutoBot.targets = null;
        AutoBot.dangerPlayers = null;
        AutoBot.reviving = false;
        AutoBot.reviveStart = 0L;
        AutoBot.positionSaved = false;
        AutoBot.groupTargets = null;
        AutoBot.groupPlayers = null;
        AutoBot.lastPickupTime = 0L;
    }
    
    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged, checked or not.
        throw (T) thrown;
    }
    
    static {
        // Registration runs before cinitclone, and the shared lists exist as soon as the class is
        // loaded.
        Static.regClass(32);
        cinitclone();
    }
}
