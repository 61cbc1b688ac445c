/*
 * Holds the shared state and routines that subclasses use to farm mobs with the local character:
 * reaching a map and zone, choosing and attacking targets, reviving, and picking up drops. Static
 * lists record marked mobs (filled by addCandidate) and hostile players (filled by
 * updateNearbyPlayer), and the selection routines consult both to stay away from them.
 * runAutoAttack does the core work on each call. It picks a target from waypoints, from a scoring
 * scan over TradeSession.mobs, or from the marked list, then chooses a skill and sends it through
 * NetworkClient, collecting extra victims in skillTargets for dispatchGroupSkill. cinitclone fills
 * the static lists and clears() sets them to null, so cinitclone must have run after any clears()
 * before the static routines are used. Many methods block with Thread.sleep and pass checked
 * exceptions out through rethrow.
 */
package app.trade2;

public abstract class AutoBot {
    /**
     * When true, leader rules apply: leaderName gates zone and map switching, and isMapTurn and
     * isOtherMapTurn can return true. reset() turns it off.
     */
    public boolean autoMode;
    /**
     * Set to the id returned by MapLocation.nextMapOf when map mode runs out of targets, and -1
     * after reset().
     */
    public int mapIndex;

    /**
     * Last zone chosen by cycleZone, advanceZone or moveAndAttack, or the current zone when
     * cycleZone could not switch.
     */
    protected int zoneIndex;
    /**
     * When true, buildFlags returns -1, the target scan orders by tier and position instead of
     * distance, the marked-mob pass is skipped, and running out of targets advances mapIndex
     * instead of the zone.
     */
    protected boolean mapMode;

    /**
     * Position to return to, with -1 meaning none, written by goToTarget, escapeBlock,
     * waitForRevive and the zone-advance path of runAutoAttack.
     */
    public int savedX;
    public int savedY;

    public AutoBot parent;

    /**
     * Default attack skill, copied from the character's selectedSkill in reset(). While it is
     * null, runAutoAttack never attacks, and a rangeY of 50 or more lets the target scan skip the
     * stand-point check.
     */
    public static Skill currentSkill;

    /**
     * When either flag is set and the attack mask lacks the matching bit (2 for A, 4 for B),
     * runAutoAttack clears both flags and dodges. resetTargets and waitForRevive also clear them.
     */
    public static boolean pendingSkillA;
    public static boolean pendingSkillB;

    /**
     * Marked mobs. addCandidate only adds mobs it has just confirmed as tier 1 or 2, and only once
     * each.
     */
    public static ItemList targetList;
    /**
     * Players that updateNearbyPlayer judged hostile; isNearbyPlayer keeps the bot 300 px away
     * from them.
     */
    private static ItemList nearbyPlayers;

    /**
     * Together with cooldownStart, gives waitForRevive a 1500 ms window to wait for a party
     * member's revive before it revives itself.
     */
    private static boolean cooldownActive;
    private static long cooldownStart;

    /**
     * Time of the last attack sent. If it is more than 5000 ms old, runAutoAttack chooses a new
     * target. If it is more than 500 ms old and no target is found, runAutoAttack looks for drops
     * or switches zone. Starting at 0 makes the first call reselect.
     */
    private long lastSkillTime = 0;
    /**
     * Limits pickupNearestDrop to one pickup per 500 ms.
     */
    private static long lastPickupTime;
    /**
     * When false, the next waitForRevive keeps the position that escapeBlock saved instead of
     * overwriting it, then sets this back to true.
     */
    public static boolean useLastPos;

    /**
     * Victims of the last attack, built by runAutoAttack (mobs) and read by dispatchGroupSkill
     * together with skillPlayers.
     */
    private static ItemList skillTargets;
    private static ItemList skillPlayers;

    static {
        Static.regClass(32);
        // Runs at class load and can be called again to restore the defaults after clears() has
        // nulled the lists.
        cinitclone();
    }

    public static void cinitclone() {
        pendingSkillA = false;
        pendingSkillB = false;
        targetList = new ItemList();
        nearbyPlayers = new ItemList();
        cooldownActive = false;
        cooldownStart = -1L;
        useLastPos = true;
        skillTargets = new ItemList();
        skillPlayers = new ItemList();
        lastPickupTime = 0L;
    }

    /**
     * Accepts only mobs whose maxHp is exactly 10 or 100 times the template baseHp. When tier is
     * still 0, it assigns tier 1 or 2 from that ratio. Example with baseHp 500: maxHp 5000 gives
     * tier 1, 50000 gives tier 2, and 500 or 7000 is ignored. Mobs with status 0 or tier 3 are
     * skipped. A mob already at tier 1 or 2 skips the ratio check.
     */
    public static void addCandidate(Mob mob) {
        if (mob.status == 0 || mob.tier == 3 || mob.maxHp == mob.getTemplate().baseHp) {
            return;
        }
        if (mob.tier == 0) {
            if (mob.maxHp == 10 * mob.getTemplate().baseHp) {
                mob.tier = 1;
            } else if (mob.maxHp == 100 * mob.getTemplate().baseHp) {
                mob.tier = 2;
            } else {
                return;
            }
        }
        // The contains check keeps repeated calls for the same mob from adding duplicates.
        if (!targetList.contains(mob)) {
            targetList.addElement(mob);
        }
    }

    public static void removeCandidate(Mob mob) {
        targetList.removeElement(mob);
    }

    public static void clearCandidates() {
        targetList.removeAllElements();
    }

    /**
     * Keeps nearbyPlayers in step with hostility: a player is hostile when its pkType is 3 or its
     * enemyId is our charId. A listed player that is no longer hostile is removed, and a listed
     * hostile player is left alone. An unlisted hostile player is added, and an unlisted peaceful
     * one is ignored. The local character is never listed.
     */
    public static void updateNearbyPlayer(GameState player) {
        if (player == GameState.current()) {
            return;
        }
        if (nearbyPlayers.contains(player)) {
            if (player.pkType == 3 || player.enemyId == GameState.current().charId) {
                return;
            }
            nearbyPlayers.removeElement(player);
        } else if (player.pkType == 3 || player.enemyId == GameState.current().charId) {
            nearbyPlayers.addElement(player);
            // The alert sounds only on addition, and only when alerts are enabled and the player
            // is within 300 px on both axes.
            if (MessageUtil.alertEnabled && MathUtil.abs(GameState.current().x - player.x) <= 300 && MathUtil.abs(GameState.current().y - player.y) <= 300) {
                MessageUtil.playAlert();
            }
        }
    }

    public static void clearNearbyPlayers() {
        nearbyPlayers.removeAllElements();
    }

    /**
     * Returns the bot to idle: no map or zone choice, autoMode off, waypoint and zone-sequence
     * indexes restarted, currentSkill reloaded from the character, then resetTargets clears the
     * saved position and pending flags.
     */
    public void reset() {
        mapIndex = -1;
        zoneIndex = -1;
        mapMode = false;
        GameState.current();
        GameState.current();
        System.currentTimeMillis();
        autoMode = false;
        MessageUtil.waypointIndex = -1;
        MessageUtil.zoneSeqIndex = 0;
        currentSkill = GameState.current().selectedSkill;
        resetTargets();
    }

    protected void resetTargets() {
        savedX = -1;
        savedY = -1;
        pendingSkillA = false;
        pendingSkillB = false;
    }

    /**
     * Called repeatedly. Each call does at most one stage (escape, map entry, zone change, move)
     * and returns early when a stage cannot finish. A requiredMap of 73 or less while standing on
     * maps 139 to 148 triggers escapeBlock instead. If entering the map fails, it returns, after a
     * 1 s wait when a transfer is under way. nextMap -1 restarts the zone sequence or cycles
     * zones. nextMap 0 or more goes to that zone. Lower values change no zone. The move and target
     * search happen only when x and y are both positive.
     */
    protected final void moveAndAttack(int requiredMap, int nextMap, int x, int y) {
        try {
            if (requiredMap <= 73 && MapLocation.mapId >= 139 && MapLocation.mapId <= 148) {
                escapeBlock();
                return;
            }
            if (MapLocation.mapId != requiredMap) {
                if (!MapLocation.tryEnterMap(requiredMap)) {
                    if (MapLocation.isTransferring(requiredMap)) {
                        Thread.sleep(1000);
                    }
                    return;
                }
                Thread.sleep(100);
            }
            if (nextMap == -1) {
                if (MessageUtil.useZoneSequence) {
                    // The zone sequence must hold at least one entry; otherwise sequence[0]
                    // throws, and the error is passed on through rethrow.
                    int[] sequence = MessageUtil.zoneSequence;
                    MessageUtil.zoneSeqIndex = 0;
                    zoneIndex = sequence[0];
                    pathToZone(zoneIndex);
                } else {
                    // Passing -1 makes cycleZone start its search from the last zone index.
                    cycleZone(nextMap);
                }
            } else if (nextMap >= 0) {
                pathToZone(nextMap);
            }
            if (x > 0 && y > 0) {
                GameState.current().moveTo(x, y);
                // Targets the nearest living mob around the arrival point, or null if findTargetAt
                // finds none.
                GameState.current().targetMob = findTargetAt(x, y);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Saves the current position only when the character is alive and above bottomY, otherwise
     * clears it. useLastPos becomes false so the following waitForRevive keeps this saved spot.
     * Holding item 37 or 35 moves the character straight down to bottomY. Otherwise, if the
     * type-13 object is within 200 px on both axes, the character steps 200 px to its side (left
     * when its x is over 200, else right), then zone info is requested. Example: object at x 150
     * with self at 100 moves self to 350.
     */
    protected final void escapeBlock() {
        try {
            GameState self = GameState.current();
            if (self.y < MapLocation.bottomY && self.hp > 0) {
                savedX = self.x;
                savedY = self.y;
            } else {
                savedX = -1;
                savedY = -1;
            }
            useLastPos = false;
            if (self.hasItem(37) || self.hasItem(35)) {
                self.moveTo(self.x, MapLocation.bottomY);
            } else {
                TradeSession.getInstance();
                GameState leader = TradeSession.findByType(13);
                if (leader != null) {
                    if (Math.abs(leader.x - self.x) <= 200 && Math.abs(leader.y - self.y) <= 200) {
                        self.moveTo(leader.x > 200 ? leader.x - 200 : leader.x + 200, leader.y);
                    }
                }
                NetworkClient.getInstance().requestZoneInfo();
            }

            long startTime = System.currentTimeMillis();
            // Blocks for up to 5 s, ending early as soon as hp drops to 0.
            while (self.hp > 0 && System.currentTimeMillis() - startTime < 5000) {
                Thread.sleep(100);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Works in two phases. If autoRevive is on and another party member of class id 6 is alive,
     * the first call shows a message, starts a 1500 ms cooldown and returns without reviving.
     * Calls inside that window return at once. The first call after it clears the flag and revives
     * self directly, without rechecking the party. Before the revive request it records the
     * position (unless escapeBlock already did), empties the marked list and pending flags, and
     * raises MessageUtil.busy around the request and refresh.
     */
    protected final void waitForRevive() {
        GameState self = GameState.current();
        if (cooldownActive) {
            if (System.currentTimeMillis() - cooldownStart < 1500) {
                return;
            }
            cooldownActive = false;
        } else if (GameState.autoRevive && TradeSession.partyMembers.size() > 0) {

            for (int i = 0; i < TradeSession.partyMembers.size(); i++) {
                PartyMember member = (PartyMember) TradeSession.partyMembers.elementAt(i);
                if (member.charId == self.charId || member.character == null) {
                    continue;
                }
                if (member.character.hp > 0 && member.character.charClass.id == 6) {
                    TradeSession.showMessage("Chờ hồi sinh!");
                    cooldownStart = System.currentTimeMillis();
                    cooldownActive = true;
                    return;
                }
            }
        }
        if (useLastPos) {
            savedX = self.x;
            savedY = self.y;
        } else {
            useLastPos = true;
        }
        targetList.removeAllElements();
        pendingSkillA = false;
        pendingSkillB = false;
        MessageUtil.busy = true;
        NetworkClient.getInstance().requestRevive();
        Refresher.refresh();
        MessageUtil.busy = false;
    }

    /**
     * Does nothing when already in the zone. Without a usable type-13 object (null or state 15),
     * it switches only on maps 99, 103 and 134 to 137, and only when holding item 37 or 35, whose
     * inventory index is sent as buff. Otherwise it returns silently. With such an object, it
     * first walks to it if farther than 22 px on either axis and sends buff -1.
     */
    private static void pathToZone(int nextMap) throws InterruptedException {
        if (MapLocation.zoneId == nextMap) {
            return;
        }
        TradeSession.getInstance();
        GameState leader = TradeSession.findByType(13);
        int buff = -1;
        if (leader == null || leader.state == 15) {
            if (MapLocation.mapId != 99 && MapLocation.mapId != 103 && MapLocation.mapId != 134 && MapLocation.mapId != 135 && MapLocation.mapId != 136 && MapLocation.mapId != 137) {
                return;
            }
            // buff takes the index of item 37, or if that is negative the index of item 35. The
            // method returns only when both are missing.
            if ((buff = GameState.current().findItemIndex(37)) < 0 && (buff = GameState.current().findItemIndex(35)) < 0) {
                return;
            }
        } else if (Math.abs(leader.x - GameState.current().x) > 22 || Math.abs(leader.y - GameState.current().y) > 22) {
            GameState.current().moveTo(leader.x, leader.y);
        }
        NetworkClient.getInstance().changeZone(nextMap, buff);
        Refresher.refresh();
        Thread.sleep(100);
    }

    /**
     * Does nothing for an autoMode character that is not the named leader. It uses the same gating
     * as pathToZone, except that a bail-out records the current zone in zoneIndex. nextMap is the
     * starting point of the search, normalised to the last index when negative and to 0 when past
     * the end. After switching, the zone number is announced in party chat when this character is
     * the first party member in autoMode.
     */
    protected final void cycleZone(int nextMap) {
        try {
            if (autoMode && MessageUtil.leaderName != null && !GameState.current().name.equals(MessageUtil.leaderName)) {
                return;
            }

            TradeSession ts = TradeSession.getInstance();
            GameState leader = TradeSession.findByType(13);
            int buff = -1;

            if (leader == null || leader.state == 15) {
                if (MapLocation.mapId != 99 && MapLocation.mapId != 103 && MapLocation.mapId != 134 && MapLocation.mapId != 135 && MapLocation.mapId != 136 && MapLocation.mapId != 137) {
                    zoneIndex = MapLocation.zoneId;
                    return;
                }
                if ((buff = GameState.current().findItemIndex(37)) < 0 && (buff = GameState.current().findItemIndex(35)) < 0) {
                    zoneIndex = MapLocation.zoneId;
                    return;
                }
            } else if (Math.abs(leader.x - GameState.current().x) > 22 || Math.abs(leader.y - GameState.current().y) > 22) {
                GameState.current().moveTo(leader.x, leader.y);
            }

            NetworkClient.getInstance().requestZoneInfo();
            MessageUtil.onZoneSwitch();
            int nextZone = -1;
            if (nextMap < 0) {
                nextMap = ts.zonePlayerCounts.length - 1;
            } else if (nextMap >= ts.zonePlayerCounts.length) {
                nextMap = 0;
            }
            if (!(this instanceof CasterBot)) {
                // Pick the least crowded zone other than the current one
                int minExp = -1;
                // Visits every index except nextMap, starting just after it and wrapping around.
                // Ties keep the first one seen. Example: counts [5,2,7,2] with nextMap 0 scan 1,
                // 2, 3 and pick 1. With a single zone the loop never runs and nextZone stays -1.
                for (int i = (nextMap + 1) % ts.zonePlayerCounts.length; i != nextMap; i = (i + 1) % ts.zonePlayerCounts.length) {
                    if (minExp == -1 || ts.zonePlayerCounts[i] < minExp) {
                        minExp = ts.zonePlayerCounts[i];
                        nextZone = i;
                    }
                }
            } else {
                // CasterBot jumps to the start of the next block of five zones. Example: nextMap 7
                // gives 10, which becomes 10 with 12 zones or 0 with 10 zones.
                nextZone = ((nextMap / 5) + 1) * 5 % ts.zonePlayerCounts.length;
            }
            NetworkClient.getInstance().changeZone(nextZone, buff);
            zoneIndex = nextZone;
            Refresher.refresh();
            if (isMapTurn()) {
                NetworkClient.getInstance().chat(new StringBuffer().append("khu ").append(nextZone).toString());
            }
            Thread.sleep(100);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rejects templates 179, 175 and 202 while in status 8. With mobType 0 or more, it also
     * rejects every other template; mobType -1 accepts any template.
     */
    private static boolean isValidTarget(Mob candidate, int mobType) {
        if ((candidate.templateId == 179 || candidate.templateId == 175 || candidate.templateId == 202) && candidate.status == 8) {
            return false;
        }
        if (mobType >= 0 && candidate.templateId != mobType) {
            return false;
        }
        return true;
    }

    /**
     * Bit n of the mask allows tier n. Example: mask 5 (binary 101) allows tiers 0 and 2. Tiers
     * outside 0 to 3 never match.
     */
    private static boolean matchesAttackMask(int tier, int attackMask) {
        return tier == 0 && (attackMask & 1) > 0
                || tier == 1 && (attackMask & 2) > 0
                || tier == 2 && (attackMask & 4) > 0
                || tier == 3 && (attackMask & 8) > 0;
    }

    /**
     * Bit 1 is always set, and bits 2 and 4 come from the two flags. Example: (true, false) gives
     * 3. In map mode the result is -1, whose bits are all set, so matchesAttackMask accepts every
     * tier with it.
     */
    public final int buildFlags(boolean skill1, boolean skill2) {
        if (mapMode) {
            return -1;
        }
        int mask = 1;
        if (skill1) {
            mask |= 2;
        }
        if (skill2) {
            mask |= 4;
        }
        return mask;
    }

    /**
     * Ignores null. When MapLocation finds a stand point near the mob's origin, it moves there,
     * records the point in savedX/savedY, waits 200 ms if moveTo returned true, and targets the
     * mob. Without a stand point it clears the target and does not move.
     */
    private void goToTarget(Mob candidate) throws InterruptedException {
        if (candidate == null) {
            return;
        }
        GameState self = GameState.current();
        int[] targetpoint = new int[2];
        if (MapLocation.findStandPoint(candidate.originX, candidate.originY, targetpoint)) {
            if (self.moveTo(savedX = targetpoint[0], savedY = targetpoint[1])) {
                Thread.sleep(200);
            }
            self.targetMob = candidate;
        } else {
            self.targetMob = null;
        }
    }

    /**
     * Builds one AttackTarget per collected mob, then per collected player, all using the effect
     * template at target.index - 1, so index must be at least 1. Empty lists do nothing.
     */
    public static void dispatchGroupSkill(GroupSlot target) {
        if (skillTargets.size() > 0 || skillPlayers.size() > 0) {
            AttackTarget[] targets = new AttackTarget[skillTargets.size() + skillPlayers.size()];
            for (int i = 0; i < skillTargets.size(); i++) {
                targets[i] = new AttackTarget();
                targets[i].effect = TradeSession.effectTemplates[target.index - 1];
                targets[i].mob = (Mob) skillTargets.elementAt(i);
            }
            for (int i = 0; i < skillPlayers.size(); i++) {
                targets[i + skillTargets.size()] = new AttackTarget();
                targets[i + skillTargets.size()].effect = TradeSession.effectTemplates[target.index - 1];
                targets[i + skillTargets.size()].player = (GameState) skillPlayers.elementAt(i);
            }
            // With several targets, the path starts at the first one and visits at most six more.
            // The break runs after the i-th point is added, so i goes from 1 to 6. Example: 10
            // targets give endpoints 1 to 6.
            if (targets.length > 1) {
                Point startpoint = new Point();
                if (targets[0].mob != null) {
                    startpoint = new Point(targets[0].mob.x, targets[0].mob.y);
                } else if (targets[0].player != null) {
                    startpoint = new Point(targets[0].player.x, targets[0].player.y);
                }
                ItemList endpoints = new ItemList();
                for (int i = 1; i < targets.length; i++) {
                    if (targets[i].mob != null) {
                        endpoints.addElement(new Point(targets[i].mob.x, targets[i].mob.y));
                    } else if (targets[i].player != null) {
                        endpoints.addElement(new Point(targets[i].player.x, targets[i].player.y));
                    }
                    if (i > 5) {
                        break;
                    }
                }
                PathPlanner.plan(endpoints, startpoint, GameState.current().getPathParam());
            }
            GameState.current().attackTargets = targets;
        }
    }

    /**
     * True only in autoMode with a non-empty party whose first member is this character.
     * isOtherMapTurn is the same test with a different first member, so outside autoMode or
     * without a party both are false.
     */
    private boolean isMapTurn() {
        if (!autoMode || TradeSession.partyMembers.size() <= 0 || ((PartyMember) TradeSession.partyMembers.firstElement()).charId != GameState.current().charId) {
            return false;
        }
        return true;
    }

    protected final boolean isOtherMapTurn() {
        if (!autoMode || TradeSession.partyMembers.size() <= 0 || ((PartyMember) TradeSession.partyMembers.firstElement()).charId == GameState.current().charId) {
            return false;
        }
        return true;
    }

    /**
     * With a zone sequence, it steps the index cyclically (with 3 entries, index 2 goes to 0),
     * travels there and announces it in party chat on this character's turn. Otherwise it cycles
     * zones starting after the current one.
     */
    private void advanceZone() throws InterruptedException {
        if (MessageUtil.useZoneSequence) {
            zoneIndex = MessageUtil.zoneSequence[MessageUtil.zoneSeqIndex = (MessageUtil.zoneSeqIndex + 1) % MessageUtil.zoneSequence.length];
            pathToZone(zoneIndex);
            if (isMapTurn()) {
                NetworkClient.getInstance().chat(new StringBuffer().append("khu ").append(zoneIndex).toString());
            }
        } else {
            cycleZone(MapLocation.zoneId);
        }
    }

    // True when a marked mob that this bot does not attack is close to the given point.
    public final boolean isNearbyCandidate(int mask, int x, int y) {
        // Masks of 4 or more, which allow tier 2, never report a conflict.
        if (mask >= 4) {
            return false;
        }
        for (int i = 0; i < targetList.size(); i++) {
            Mob candidate = (Mob) targetList.elementAt(i);
            // Tier 3 counts for every bot except CasterBot and HealerBot. Tier 1 counts when mask
            // bit 2 is clear. Because mask is below 4 here, bit 4 is always clear, so tier 2
            // always counts. Example: mask 3 blocks any tier-2 marked mob within 200 px of the
            // origin.
            boolean matched = candidate.tier == 3
                    ? this instanceof CasterBot || this instanceof HealerBot
                    ? false
                    : true
                    : (candidate.tier == 1 && (mask & 2) == 0) || (candidate.tier == 2 && (mask & 4) == 0);
            if (!matched) {
                continue;
            }
            if (MathUtil.abs(x - candidate.originX) <= 200 && MathUtil.abs(y - candidate.originY) <= 200) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false when avoidPlayers is off or for CasterBot. Otherwise it tests a 300 px box on
     * each axis around every listed hostile player.
     */
    public final boolean isNearbyPlayer(int x, int y) {
        if (!GameState.avoidPlayers || this instanceof CasterBot) {
            return false;
        }
        for (int i = 0; i < nearbyPlayers.size(); i++) {
            GameState player = (GameState) nearbyPlayers.elementAt(i);
            if (MathUtil.abs(x - player.x) <= 300 && MathUtil.abs(y - player.y) <= 300) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches a box around the point. Horizontally it reaches the character's width plus 10 px on
     * each side (width 20 gives x-30 to x+30). Upward it reaches the height, plus 40 px for class
     * ids 0, 1, 3 and 5 when mapType is not 1. Downward it reaches the height, capped at 30 px.
     * Among mobs not in status 0 or 1, it returns the one with the smallest larger-of-dx-and-dy
     * distance, keeping the earlier mob on ties.
     */
    private static Mob findTargetAt(int x, int y) {
        Mob best = null;
        GameState self = GameState.current();
        int minX = x - self.getWidth() - 10;
        int maxX = x + self.getWidth() + 10;
        int minY = y - self.getHeight() - (self.charClass.id != 0 && self.charClass.id != 1 && self.charClass.id != 3 && self.charClass.id != 5 || TradeSession.mapType == 1 ? 0 : 40);
        int maxY = y + self.getHeight();
        if (maxY > y + 30) {
            maxY = y + 30;
        }
        int bestDist = -1;
        for (int i = 0; i < TradeSession.mobs.size(); i++) {
            Mob candidate = (Mob) TradeSession.mobs.elementAt(i);
            int dist = Math.abs(x - candidate.x);
            int dy = Math.abs(y - candidate.y);
            if (dist <= dy) {
                dist = dy;
            }
            if (minX <= candidate.x && candidate.x <= maxX && minY <= candidate.y && candidate.y <= maxY && candidate.status != 0 && candidate.status != 1) {
                if (bestDist == -1 || dist < bestDist) {
                    best = candidate;
                    bestDist = dist;
                }
            }
        }
        return best;
    }

    /**
     * Moves to the next waypoint after waypointIndex (index -1 starts at 0). Wrapping to 0 also
     * changes zone when autoChangeZone and cycle are set. A waypoint is skipped when a marked mob
     * or hostile player is near it or no mob is in range. On success the bot walks there, targets
     * the mob and asks the server to focus it.
     */
    private void selectNextTarget(int attackMask, boolean cycle) throws InterruptedException {
        int pointX;
        int pointY;
        Mob found;
        int checked = 0;
        do {
            // After every waypoint was tried once with none free, the bot stays put until a later
            // tick.
            if (checked++ == MessageUtil.waypointX.size()) {
                return;
            }
            // Waypoint index and coordinates live in MessageUtil, so progress carries over between
            // calls and bots.
            if (++MessageUtil.waypointIndex == MessageUtil.waypointX.size()) {
                MessageUtil.waypointIndex = 0;
                if (GameState.autoChangeZone && cycle) {
                    advanceZone();
                }
            }
            pointX = (Integer) MessageUtil.waypointX.elementAt(MessageUtil.waypointIndex);
            pointY = (Integer) MessageUtil.waypointY.elementAt(MessageUtil.waypointIndex);
            found = findTargetAt(pointX, pointY);
        } while (isNearbyCandidate(attackMask, pointX, pointY) || isNearbyPlayer(pointX, pointY) || found == null);

        GameState.current().moveTo(pointX, pointY);
        GameState.current().targetMob = found;
        NetworkClient.getInstance().focusMob(found.mobId);
        Thread.sleep(100);
    }

    /**
     * Shows a message. It returns true only when it changed zone, which tells runAutoAttack to end
     * this call.
     */
    private boolean handleWait(boolean cycle) throws InterruptedException {
        TradeSession.showMessage("Né");
        if (GameState.autoChangeZone && cycle) {
            advanceZone();
            return true;
        }
        return false;
    }

    /**
     * Performs one tick, in this order: waypoint start, dodge, target reselection, party revive,
     * marked-mob override, skill choice, attack. It may return early after a zone or map change or
     * a revive. Blocking sleeps inside make a tick take from about 100 ms to over a second.
     */
    protected final void runAutoAttack(int attackType, int attackMask) {
        try {
            // The first party member's character serves as leader, or null without a party.
            GameState leader = TradeSession.partyMembers.size() > 0 ? ((PartyMember) TradeSession.partyMembers.firstElement()).character : null;
            GameState self = GameState.current();
            // True outside autoMode, when no leader name is set, or when this character is the
            // named leader. It gates zone and map switching.
            boolean onLeaderMap = !autoMode || MessageUtil.leaderName == null || self.name.equals(MessageUtil.leaderName);
            boolean mapDriver = isMapTurn();
            boolean followerPass = isOtherMapTurn();
            Mob target = self.targetMob;
            // On the first tick with waypoints (index still below 0), it jumps to a waypoint.
            // target is then null, so the reselection below runs as well.
            if (MessageUtil.useWaypoints && MessageUtil.waypointX.size() > 0 && MessageUtil.waypointIndex < 0) {
                selectNextTarget(attackMask, onLeaderMap);
                target = null;
            }
            if (pendingSkillA && (attackMask & 2) == 0 || pendingSkillB && (attackMask & 4) == 0) {
                pendingSkillA = false;
                pendingSkillB = false;
                if (handleWait(onLeaderMap)) {
                    return;
                }
                target = null;
            }
            // Dodges when a conflicting marked mob or a hostile player is near the character
            // itself.
            if (!(!isNearbyCandidate(attackMask, self.x, self.y) && !isNearbyPlayer(self.x, self.y))) {
                if (handleWait(onLeaderMap)) {
                    return;
                }
                target = null;
            }
            // Also reselects when no attack was sent for over 5 s, even if the current target is
            // still valid.
            if (target == null || target.status == 0 || !isValidTarget(target, attackType) || !matchesAttackMask(target.tier, attackMask)
                    || System.currentTimeMillis() - lastSkillTime > 5000) {
                if (MessageUtil.useWaypoints && MessageUtil.waypointX.size() > 0) {
                    selectNextTarget(attackMask, onLeaderMap);
                } else {
                    // A follower that has fallen more than 200 px behind catches up, but only when
                    // tile flag bit 2 is set at the leader's position.
                    if (followerPass && leader != null && (Math.abs(self.x - leader.x) > 200 || Math.abs(self.y - leader.y) > 200)
                            && (MapLocation.getTileFlags(leader.x, leader.y) & 2) > 0) {
                        self.moveTo(leader.x, leader.y);
                    }
                    // HealerBot skips the scan and keeps whatever target it had.
                    if (!(this instanceof HealerBot)) {
                        int sx = self.x;
                        int sy = self.y;
                        GameState lead = leader;
                        AutoBot bot = this;
                        int bestHp = -1;
                        int bestLvl = -1;
                        short bestRank = -1;
                        Mob best = null;
                        ItemList mobs = TradeSession.mobs;
                        int[] candidatePos = new int[2];
                        for (int i = 0; i < mobs.size(); i++) {
                            Mob candidate = (Mob) mobs.elementAt(i);
                            // Candidates must be alive, not in status 0 or 1, valid for
                            // attackType, of an allowed tier, and clear of conflicting marked mobs
                            // and hostile players. They must also lie within 500 px of the leader,
                            // unless there is no leader or this character is the leader.
                            if (candidate != null && candidate.hp > 0 && candidate.status != 0 && candidate.status != 1
                                    && isValidTarget(candidate, attackType) && matchesAttackMask(candidate.tier, attackMask)
                                    && (lead == null || lead.charId == GameState.current().charId
                                            || MathUtil.distance(candidate.originX, candidate.originY, lead.x, lead.y) <= 500)
                                    && !bot.isNearbyCandidate(attackMask, candidate.x, candidate.y) && !bot.isNearbyPlayer(candidate.x, candidate.y)) {
                                // In map mode bestHp and bestLvl hold originY and originX. A
                                // candidate replaces the best one when its tier is lower, or equal
                                // with a lower originY, or equal with equal originY and a lower
                                // originX.
                                if (bot.mapMode) {
                                    if (bestHp == -1 || candidate.tier < bestRank || candidate.tier == bestRank && (candidate.originY < bestHp || candidate.originY == bestHp && candidate.originX < bestLvl)) {
                                        best = candidate;
                                        bestRank = candidate.tier;
                                        bestHp = candidate.originY;
                                        bestLvl = candidate.originX;
                                    }
                                } else if ((currentSkill != null && currentSkill.rangeY() >= 50) || MapLocation.findStandPoint(candidate.originX, candidate.originY, candidatePos)) {
                                    int dist = MathUtil.distance(sx, sy, candidate.originX, candidate.originY);
                                    if ((MessageUtil.huntRadius == -1 || MathUtil.distance(MessageUtil.huntCenterX, MessageUtil.huntCenterY, candidate.originX, candidate.originY) <= MessageUtil.huntRadius)
                                            && (bestHp == -1 || candidate.tier > bestRank || candidate.tier == bestRank && dist < bestHp)) {
                                        best = candidate;
                                        bestRank = candidate.tier;
                                        bestHp = dist;
                                    }
                                }
                            }
                        }
                        target = best;
                        // With no target and over 500 ms since the last attack, the bot looks for
                        // a collectable drop first. If one exists it skips zone and map changes,
                        // and goToTarget(null) below returns at once.
                        if (target == null && System.currentTimeMillis() - lastSkillTime > 500) {
                            boolean hasDrop = false;
                            if (!(this instanceof CasterBot) && !MessageUtil.pickupDisabled) {
                                GameState s = GameState.current();
                                int radius = MessageUtil.pickupRadius < 0 ? -1 : MessageUtil.pickupRadius;
                                for (int i = 0; i < TradeSession.itemDrops.size(); i++) {
                                    ItemDrop di = (ItemDrop) TradeSession.itemDrops.elementAt(i);
                                    // A drop qualifies when it is item 218 for class id 1, or when
                                    // shouldPick accepts it and the bag has more than 2 free
                                    // slots, or it is type 19, or it is stackable and already
                                    // held. It must also lie inside pickupRadius when that is 0 or
                                    // more, and not near a hostile player.
                                    if (!di.picked && (s.charClass.id == 1 && di.template.id == 218 || MessageUtil.shouldPick(di.template)
                                            && (s.getFreeSlots() > 2 || di.template.type == 19 || di.template.stackable && s.hasItem(di.template.id)))
                                            && (radius < 0 || MathUtil.distance(s.x, s.y, di.originX, di.originY) < radius)) {
                                        if (!isNearbyPlayer(di.x, di.y)) {
                                            hasDrop = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!hasDrop) {
                                if (GameState.autoChangeZone && onLeaderMap) {
                                    // In map mode it stores the next map id in mapIndex, announces
                                    // it in party chat on this character's turn, clears the saved
                                    // position and waits 500 ms. In zone mode it remembers the
                                    // position, changes zone and walks back to the same
                                    // coordinates.
                                    if (mapMode) {
                                        int id = MapLocation.nextMapOf(MapLocation.mapId);
                                        if (id >= 0) {
                                            mapIndex = id;
                                            if (mapDriver) {
                                                NetworkClient.getInstance().chat(new StringBuffer().append("map ").append(id).toString());
                                            }
                                        }
                                        savedY = -1;
                                        savedX = -1;
                                        Thread.sleep(500);
                                    } else {
                                        savedX = self.x;
                                        savedY = self.y;
                                        advanceZone();
                                        self.moveTo(savedX, savedY);
                                    }
                                }
                                Thread.sleep(100);
                                return;
                            }
                        }
                        goToTarget(target);
                    }
                }
            }

            // A class-id-6 character with autoRevive uses the first type-4 skill in its list. If
            // that skill is cooling down, nothing happens. Otherwise it revives the first dead
            // party member other than itself, walking within 50 px first, marks the skill used and
            // ends the tick. Later type-4 skills are never tried.
            if (GameState.autoRevive && TradeSession.partyMembers.size() > 0 && self.charClass.id == 6 && self.hp > 0) {
                for (int i = 0; i < self.skills.size(); i++) {
                    Skill healing = (Skill) self.skills.elementAt(i);
                    if (healing == null || healing.template.type != 4) {
                        continue;
                    }
                    if (healing.isCoolingDown()) {
                        break;
                    }
                    for (int j = 0; j < TradeSession.partyMembers.size(); j++) {
                        PartyMember member = (PartyMember) TradeSession.partyMembers.elementAt(j);
                        if (member.charId == self.charId || member.character == null || member.character.hp > 0) {
                            continue;
                        }
                        GameState second = member.character;
                        if (Math.abs(self.x - second.x) > 50 || Math.abs(self.y - second.y) > 50) {
                            self.moveTo(second.x, second.y);
                        }
                        Thread.sleep(500);
                        NetworkClient.getInstance().reviveMember(member.charId);
                        healing.lastUseTime = System.currentTimeMillis();
                        healing.used = true;
                        self.useSkill(TradeSession.skillEffects[healing.template.id], 0);
                        Thread.sleep(1000);
                        return;
                    }
                    break;
                }
            }

            // When marked mobs are enabled outside map mode, and there is no target or the target
            // is tier 0 while the mask allows tier 1 or 2, the first usable marked mob of an
            // allowed tier replaces it.
            if (GameState.attackMarked && !mapMode && (target == null || target.tier == 0 && (attackMask & 6) != 0)) {
                boolean allowSkillA = (attackMask & 2) != 0;
                boolean allowSkillB = (attackMask & 4) != 0;
                for (int i = 0; i < targetList.size(); i++) {
                    Mob candidate = (Mob) targetList.elementAt(i);
                    if (candidate.hp <= 0 || candidate.status == 0 || candidate.status == 1 || isNearbyCandidate(attackMask, candidate.x, candidate.y)
                            || isNearbyPlayer(candidate.x, candidate.y) || !isValidTarget(candidate, attackType)
                            || (!allowSkillA || candidate.tier != 1) && (!allowSkillB || candidate.tier != 2)) {
                        continue;
                    }
                    target = candidate;
                    goToTarget(target);
                    break;
                }
            }

            // Attacks only with a current skill and a target that matches attackType (when it is
            // not -1) and the tier mask.
            if (currentSkill == null || target == null || attackType != -1 && target.templateId != attackType || !matchesAttackMask(target.tier, attackMask)) {
                return;
            }

            Skill selected = currentSkill;
            // With buff skills on, it takes the first skill in list order that is off cooldown and
            // is either type 2 with its effect not currently active, or any type 3. Ids 67 to 72
            // are skipped unless useHighBuffs is set, and id 31 is skipped unless useBuff31 is
            // set. If no skill qualifies, currentSkill is kept.
            if (GameState.useBuffSkills) {
                for (int i = 0; i < self.skills.size(); i++) {
                    Skill skill = (Skill) self.skills.elementAt(i);
                    if (skill == null || skill.isCoolingDown()) {
                        continue;
                    }
                    if (skill.template.type == 2) {
                        if (!GameState.useHighBuffs && skill.template.id >= 67 && skill.template.id <= 72 || !GameState.useBuff31 && skill.template.id == 31) {
                            continue;
                        }
                        boolean active = false;
                        for (int j = 0; j < self.effects.size(); j++) {
                            StatusEffect effect = (StatusEffect) self.effects.elementAt(j);
                            if (effect == null || effect.template.id != skill.template.effectId) {
                                continue;
                            }
                            active = true;
                            break;
                        }
                        if (!active) {
                            selected = skill;
                            break;
                        }
                        continue;
                    }
                    if (skill.template.type == 3) {
                        selected = skill;
                        break;
                    }
                }
            }

            // For type 1 or 3 skills, it walks to the target first when the target's origin lies
            // beyond the skill range on either axis.
            if (!(this instanceof HealerBot) && (selected.template.type == 1 || selected.template.type == 3) && (GameState.absValue(self.x - target.originX) > selected.rangeX() || GameState.absValue(self.y - target.originY) > selected.rangeY())) {
                goToTarget(target);
            }

            if (selected.template.type == 2 || selected.template.type == 3) {
                Thread.sleep(500);
            }
            NetworkClient.getInstance().selectSkill(selected.template.id);

            skillTargets.removeAllElements();
            skillPlayers.removeAllElements();
            // Type 2 sends a buff cast with no targets. Otherwise the target is joined by other
            // mobs within 100 px horizontally and 50 px vertically of its origin that share an
            // allowed tier, match attackType and are not ignored, up to maxTargets in total.
            // Example: maxTargets 3 gives the target plus two neighbours.
            if (selected.template.type == 2) {
                NetworkClient.getInstance().castBuff();
            } else {
                skillTargets.addElement(target);
                for (int i = 0; i < TradeSession.mobs.size() && skillTargets.size() + skillPlayers.size() < selected.maxTargets(); i++) {
                    Mob candidate = (Mob) TradeSession.mobs.elementAt(i);
                    if (candidate.status == 1 || candidate.status == 0 || candidate.equals(target) || target.originX - 100 > candidate.originX
                            || candidate.originX > target.originX + 100 || target.originY - 50 > candidate.originY || candidate.originY > target.originY + 50
                            || !matchesAttackMask(candidate.tier, attackMask) || attackType != -1 && candidate.templateId != attackType || candidate.ignored) {
                        continue;
                    }
                    skillTargets.addElement(candidate);
                }
                NetworkClient.getInstance().attack(skillTargets, skillPlayers, 1);
            }

            // The skill is marked used and its effect shown only when its cooldown has elapsed.
            // lastSkillTime is updated for every attack sent, and it feeds the 5 s and 500 ms
            // checks above.
            if (System.currentTimeMillis() - selected.lastUseTime >= selected.cooldown) {
                selected.lastUseTime = System.currentTimeMillis();
                selected.used = true;
                if (!MessageUtil.hideEffects) {
                    self.useSkill(TradeSession.skillEffects[selected.template.id], 0);
                }
            }
            lastSkillTime = System.currentTimeMillis();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs at most once per 500 ms and does nothing when pickup is disabled. It clears targetItem,
     * picks the nearest qualifying drop, walks to it, sends the pickup, marks it picked so it is
     * not chosen again, then walks back and restores the previous target.
     */
    protected final void pickupNearestDrop() {
        try {
            if (MessageUtil.pickupDisabled) {
                return;
            }
            if (System.currentTimeMillis() - lastPickupTime < 500) {
                return;
            }
            GameState self = GameState.current();
            self.targetItem = null;

            ItemDrop nearest = null;
            // radius shrinks to each accepted distance, so the loop keeps the nearest drop
            // strictly inside pickupRadius, or anywhere when the setting is negative. Example:
            // radius 300 with drops at 250 then 120 accepts 250 and then 120.
            int radius = MessageUtil.pickupRadius < 0 ? -1 : MessageUtil.pickupRadius;
            for (int i = 0; i < TradeSession.itemDrops.size(); i++) {
                ItemDrop drop = (ItemDrop) TradeSession.itemDrops.elementAt(i);
                // Besides item 218 for class id 1, drops whose template id is -1 also pass the
                // shouldPick part, but they still need bag space and no nearby hostile player.
                if (!drop.picked && (self.charClass.id == 1 && drop.template.id == 218 || (MessageUtil.shouldPick(drop.template) || drop.template.id == -1)
                        && (self.getFreeSlots() > 2 || drop.template.type == 19 || drop.template.stackable && self.hasItem(drop.template.id))
                        && !isNearbyPlayer(drop.x, drop.y))) {
                    int dist = MathUtil.distance(self.x, self.y, drop.originX, drop.originY);
                    if (radius < 0 || dist < radius) {
                        radius = dist;
                        nearest = drop;
                    }
                }
            }

            if (nearest != null) {
                int oldX = self.x;
                int oldY = self.y;
                Mob oldTarget = self.targetMob;
                self.moveTo(nearest.x, nearest.y);
                NetworkClient.getInstance().pickItem(nearest.itemId);
                MessageUtil.onPickup();
                nearest.picked = true;
                self.moveTo(oldX, oldY);
                self.targetMob = oldTarget;
                lastPickupTime = System.currentTimeMillis();
                Thread.sleep(50);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected abstract void update();

    public String toString() {
        return "";
    }

    /**
     * Unlike cinitclone, this nulls the lists and sets useLastPos to false, so cinitclone must run
     * again before addCandidate, updateNearbyPlayer, runAutoAttack or dispatchGroupSkill touch the
     * lists.
     */
    public static void clears() {
        currentSkill = null;
        pendingSkillA = false;
        pendingSkillB = false;
        targetList = null;
        nearbyPlayers = null;
        cooldownActive = false;
        cooldownStart = 0L;
        useLastPos = false;
        skillTargets = null;
        skillPlayers = null;
        lastPickupTime = 0L;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the original throwable leaves unchanged.
        // The declared return type only lets callers write throw rethrow(x); no value is ever
        // returned.
        throw (T) thrown;
    }
}
