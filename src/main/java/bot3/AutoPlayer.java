/*
 * Drives an automated player through an online game: it changes maps and zones, chooses and
 * attacks mobs, steers clear of marked elites and hostile players, revives or waits for revival,
 * and picks up drops, while subclasses supply the per-run step through execute. Static lists are
 * shared by every instance: addTarget fills targetList with tier 1 and 2 mobs, trackPlayer fills
 * playerList with hostile players, and runAiTick fills skillTargets and skillPlayers, which
 * dispatchSkills reads. runAiTick does each tick in order: path walking, dodging, target choice,
 * party revive, elite hunting, then skill choice and the attack. The static initializer calls
 * cinitclone, and clears nulls the lists, so the list methods fail until cinitclone runs again.
 * Checked exceptions are rethrown unchecked through sneakyThrow.
 */
package bot3;

public abstract class AutoPlayer {
    /**
     * When true, party order and ChatHelper.leaderName decide who may change zones: cycleTarget
     * returns early for non-leaders, and isLeaderHere and isLeaderAway are only true in this mode.
     */
    public boolean autoMode;
    /**
     * Set to -1 by reset; in ranged mode runAiTick stores the next map from WorldMap.getNextMap
     * here once no mob or drop is left.
     */
    public int mapId;
    /**
     * Zone last chosen by performAction, cycleTarget or cycleSlot; when cycleTarget cannot switch,
     * it holds the current zone instead.
     */
    protected int targetIndex;
    /**
     * Makes buildFlags return -1, orders targets by tier and then position instead of distance,
     * and moves on to the next map instead of the next zone when the area is empty.
     */
    protected boolean rangedMode;
    /**
     * targetX and targetY hold a stand position, and -1,-1 means none; moveToTarget, standStill,
     * waitRevive and runAiTick write them.
     */
    public int targetX;
    public int targetY;
    public AutoPlayer nextTask;
    /**
     * Skill used for attacks unless autoBuff picks another; reset loads it from the player's
     * default skill.
     */
    public static Skill currentSkill;
    /**
     * While either pending flag is set and the tier mask lacks its bit (2 for the first, 4 for the
     * second), runAiTick treats it as a reason to dodge.
     */
    public static boolean pendingAttack1;
    public static boolean pendingAttack2;
    /**
     * Tier 1 and 2 mobs recorded by addTarget; isBlocked and the elite hunt in runAiTick read it.
     */
    public static ItemList targetList;
    /**
     * Players judged hostile by trackPlayer; isNearPlayer keeps the bot 300 units away from each
     * on both axes.
     */
    private static ItemList playerList;
    /**
     * reviveWait and reviveStart form the 1500 ms wait window in waitRevive.
     */
    private static boolean reviveWait;
    private static long reviveStart;
    /**
     * When true, waitRevive stores the current position as the stand target; standStill clears it
     * so the next waitRevive skips that once.
     */
    public static boolean resumeFlag;
    /**
     * skillTargets and skillPlayers hold the last attack's targets; runAiTick refills them and
     * dispatchSkills turns them into AttackTarget entries.
     */
    private static ItemList skillTargets;
    private static ItemList skillPlayers;
    /**
     * Time of this instance's last cast; runAiTick retargets after 5000 ms without a cast and
     * allows pickup checks or a zone change only after 500 ms.
     */
    private long lastCastTime;
    /**
     * Static, so every instance shares one pickup throttle of 500 ms.
     */
    private static long lastPickupTime;

    static {
        Static.regClass(32);
        // Creating the lists here makes the static methods usable as soon as the class loads.
        cinitclone();
    }

    /**
     * Gives every shared static field its start value and creates fresh lists, which also undoes
     * clears; note reviveStart starts at -1 here but clears sets it to 0.
     */
    public static void cinitclone() {
        pendingAttack1 = false;
        pendingAttack2 = false;
        targetList = new ItemList();
        playerList = new ItemList();
        reviveWait = false;
        reviveStart = -1;
        resumeFlag = true;
        skillTargets = new ItemList();
        skillPlayers = new ItemList();
        lastPickupTime = 0;
    }

    public AutoPlayer() {
        // Zero makes the first runAiTick see more than 5000 ms since the last cast, so it always
        // chooses a target on its first pass.
        lastCastTime = 0;
    }

    /**
     * Sorts a mob into a tier by comparing its maxHp with the template's base HP, and adds only
     * tier 1 and 2 mobs to targetList.
     */
    public static void addTarget(Mob mob) {
        // Skips mobs with status 0, tier 3 mobs and mobs whose maxHp equals the base HP.
        if (mob.status == 0 || mob.tier == 3 || mob.maxHp == mob.getTemplate().baseHp) return;

        // The tier is set only once. With a base HP of 200, a maxHp of 2000 gives tier 1 and 20000
        // gives tier 2; 500 returns early and leaves the tier at 0, so the check runs again on the
        // next call.
        if (mob.tier == 0) {
            if (mob.maxHp == 10 * mob.getTemplate().baseHp)
                mob.tier = 1;
            else if (mob.maxHp == 100 * mob.getTemplate().baseHp)
                mob.tier = 2;
            else
                return;
        }
        // The contains check keeps duplicates out, because the same mob can be reported many
        // times.
        if (!targetList.contains(mob))
            targetList.addElement(mob);
    }

    public static void removeTarget(Mob mob) {
        targetList.removeElement(mob);
    }

    public static void clearTargets() {
        targetList.removeAllElements();
    }

    /**
     * Toggles a player's place in playerList. A listed player is removed once they neither have
     * pkMode 3 nor name this character as enemy. An unlisted player is added only when one of
     * those holds. The bot's own player is never tracked.
     */
    public static void trackPlayer(Player player) {
        if (player == Player.getSelf()) return;

        if (playerList.contains(player)) {
            if (player.pkMode == 3 || player.enemyId == Player.getSelf().charId) return;
            playerList.removeElement(player);
            return;
        }

        if (player.pkMode != 3 && player.enemyId != Player.getSelf().charId) return;
        playerList.addElement(player);

        // The alert fires only for a newly added player, only when ChatHelper.pkAlert is on, and
        // only when that player is within 300 units on both axes.
        if (!ChatHelper.pkAlert) return;
        if (MathUtil.abs(Player.getSelf().x - player.x) > 300
                || MathUtil.abs(Player.getSelf().y - player.y) > 300) return;
        ChatHelper.alertPk();
    }

    public static void clearPlayers() {
        playerList.removeAllElements();
    }

    /**
     * Puts the bot back to its start state: no map or zone target, not ranged, not auto, path and
     * zone list indexes reset, default skill restored and stand target cleared.
     */
    public void reset() {
        mapId = -1;
        targetIndex = -1;
        rangedMode = false;
        Player.getSelf();
        Player.getSelf();
        System.currentTimeMillis();
        autoMode = false;
        // A pathIndex of -1 makes the next runAiTick with path following on start at the first
        // path point.
        ChatHelper.pathIndex = -1;
        ChatHelper.zoneIndex = 0;
        currentSkill = Player.getSelf().defaultSkill;
        resetTarget();
    }

    /**
     * Clears the stand position and both pending attack flags; reset calls it and subclasses may
     * call it too.
     */
    protected void resetTarget() {
        targetX = -1;
        targetY = -1;
        pendingAttack1 = false;
        pendingAttack2 = false;
    }

    /**
     * Goes step by step to map, then zone, then position. Each call does at most one map hop and
     * returns early when travel is not finished, so callers repeat it until the map matches.
     */
    protected final void performAction(int map, int target, int x, int y) {
        try {
            // A target map of 73 or below while the current map is in 139..148 makes the bot call
            // standStill and do nothing else.
            if (map <= 73 && WorldMap.mapId >= 139 && WorldMap.mapId <= 148) {
                standStill();
                return;
            }
            if (WorldMap.mapId != map) {
                // When travelTo returns false the call ends; it waits 1 s first only if travel
                // toward that map is still in progress.
                if (!WorldMap.travelTo(map)) {
                    if (WorldMap.isTravelling(map))
                        Thread.sleep(1000);
                    return;
                }
                Thread.sleep(100);
            }
            // A target of -1 means choose a zone: either the first zone-list entry or
            // cycleTarget(-1). cycleTarget wraps -1 to the last index, so with 5 zones it searches
            // zones 0 to 3. Any other negative value leaves the zone unchanged.
            if (target == -1) {
                if (ChatHelper.useZoneList) {
                    int[] ids = ChatHelper.zoneList;
                    ChatHelper.zoneIndex = 0;
                    targetIndex = ids[0];
                    navigateTo(targetIndex);
                } else
                    cycleTarget(target);
            } else if (target >= 0)
                navigateTo(target);
            // The position is used only when both coordinates are positive; the nearest mob at
            // that spot becomes the target.
            if (x > 0 && y > 0) {
                Player.getSelf().moveTo(x, y);
                Player.getSelf().targetMob = findNearestTarget(x, y);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Makes the bot stand still for up to 5 s or until its HP reaches 0, first moving to ground
     * level or away from a nearby character.
     */
    protected final void standStill() {
        try {
            Player self = Player.getSelf();
            // When the player is above groundY and alive, the current spot is kept as the stand
            // target; otherwise the target is cleared.
            if (self.y < WorldMap.groundY && self.hp > 0) {
                targetX = self.x;
                targetY = self.y;
            } else {
                targetY = -1;
                targetX = -1;
            }
            resumeFlag = false;
            // Holding item 37 or 35 sends the player straight down to groundY; otherwise, if
            // findCharacter(13) is within 200 on both axes, the player steps 200 units to the side
            // of it, to the left when its x is above 200, else to the right.
            if (self.hasItem(37) || self.hasItem(35))
                self.moveTo(self.x, WorldMap.groundY);
            else {
                GameState.getInstance();
                Player leader = GameState.findCharacter(13);
                if (leader != null)
                    if (Math.abs(leader.x - self.x) <= 200 && Math.abs(leader.y - self.y) <= 200)
                        self.moveTo(leader.x > 200 ? leader.x - 200 : leader.x + 200, leader.y);
                NetworkClient.getInstance().stopAction();
            }
            // Polls every 100 ms; the loop ends as soon as HP drops to 0, so standStill returns
            // early on death.
            long startTime = System.currentTimeMillis();
            while (self.hp > 0 && System.currentTimeMillis() - startTime < 5000)
                Thread.sleep(100);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Handles death. When auto revive is on and a living party member of class 6 exists, it first
     * waits 1500 ms for a revive. After that, or when no such member exists, it requests a
     * respawn.
     */
    protected final void waitRevive() {
        Player self = Player.getSelf();
        // Timeline: a call at t=0 starts the window and returns, a call at t=1000 returns, and a
        // call at t=1600 clears the flag and goes straight to respawn without checking the party
        // again.
        if (reviveWait) {
            if (System.currentTimeMillis() - reviveStart < 1500) return;
            reviveWait = false;
        } else if (Player.autoRevive && GameState.partyMembers.size() > 0) {
            for (int i = 0; i < GameState.partyMembers.size(); i++) {
                PartyMember member = (PartyMember) GameState.partyMembers.elementAt(i);
                if (member.charId != self.charId && member.player != null && member.player.hp > 0
                        && member.player.charClass.id == 6) {
                    GameState.showMessage("Chờ hồi sinh!");
                    reviveStart = System.currentTimeMillis();
                    reviveWait = true;
                    return;
                }
            }
        }
        // With resumeFlag set, the death spot becomes the stand target; otherwise the flag is only
        // re-armed, so one skipped record follows each standStill.
        if (resumeFlag) {
            targetX = self.x;
            targetY = self.y;
        } else
            resumeFlag = true;
        targetList.removeAllElements();
        pendingAttack1 = false;
        pendingAttack2 = false;
        // ChatHelper.busy stays true from the respawn request until Refresher.waitForUpdate
        // returns.
        ChatHelper.busy = true;
        NetworkClient.getInstance().requestRespawn();
        Refresher.waitForUpdate();
        ChatHelper.busy = false;
    }

    /**
     * Switches to zone target unless already there. With no usable character 13, the switch is
     * only tried on maps 99, 103 and 134 to 137 and needs item 37 or, failing that, item 35, whose
     * index goes to changeZone. Otherwise the bot walks to that character when farther than 22
     * units on either axis, and -1 is passed as the index.
     */
    private static void navigateTo(int target) throws InterruptedException {
        if (WorldMap.zoneId == target) return;
        GameState.getInstance();
        Player leader = GameState.findCharacter(13);
        int potionIdx = -1;
        if (leader == null || leader.kind == 15) {
            if (WorldMap.mapId != 99 && WorldMap.mapId != 103 && WorldMap.mapId != 134
                    && WorldMap.mapId != 135 && WorldMap.mapId != 136 && WorldMap.mapId != 137)
                return;
            potionIdx = Player.getSelf().findItem(37);
            if (potionIdx < 0)
                potionIdx = Player.getSelf().findItem(35);
            if (potionIdx < 0) return;
        } else if (Math.abs(leader.x - Player.getSelf().x) > 22
                || Math.abs(leader.y - Player.getSelf().y) > 22)
            Player.getSelf().moveTo(leader.x, leader.y);
        NetworkClient.getInstance().changeZone(target, potionIdx);
        // Waits for the game state to refresh and then 100 ms more, so later steps see the new
        // zone.
        Refresher.waitForUpdate();
        Thread.sleep(100);
    }

    /**
     * Chooses and enters another zone: a CasterBot jumps to the next multiple of 5, and any other
     * bot takes the zone with the fewest players, excluding the current one.
     */
    protected final void cycleTarget(int current) {
        try {
            GameState state;
            Player leader;
            int bestTarget;
            int potionIdx;
            // In auto mode with a named leader, only that leader switches zones; the other bots
            // keep their zone.
            if (autoMode && ChatHelper.leaderName != null && !Player.getSelf().name.equals(ChatHelper.leaderName))
                return;
            state = GameState.getInstance();
            leader = GameState.findCharacter(13);
            potionIdx = -1;
            // Same rules as navigateTo, but when the switch is not allowed, targetIndex is set to
            // the current zone so callers see that nothing changed.
            if (leader == null || leader.kind == 15) {
                if (WorldMap.mapId != 99 && WorldMap.mapId != 103 && WorldMap.mapId != 134
                        && WorldMap.mapId != 135 && WorldMap.mapId != 136 && WorldMap.mapId != 137) {
                    targetIndex = WorldMap.zoneId;
                    return;
                }
                potionIdx = Player.getSelf().findItem(37);
                if (potionIdx < 0)
                    potionIdx = Player.getSelf().findItem(35);
                if (potionIdx < 0) {
                    targetIndex = WorldMap.zoneId;
                    return;
                }
            } else if (Math.abs(leader.x - Player.getSelf().x) > 22
                    || Math.abs(leader.y - Player.getSelf().y) > 22)
                Player.getSelf().moveTo(leader.x, leader.y);
            NetworkClient.getInstance().stopAction();
            ChatHelper.resetState();
            bestTarget = -1;
            // Wraps an out-of-range zone index: a negative one becomes the last index, and one at
            // or past the length becomes 0.
            if (current < 0)
                current = state.zonePlayerCounts.length - 1;
            else if (current >= state.zonePlayerCounts.length)
                current = 0;
            if (this instanceof CasterBot) {
                // Example with 20 zones: current 7 gives (1+1)*5 = 10, and current 17 gives 20 %
                // 20 = 0.
                bestTarget = (current / 5 + 1) * 5 % state.zonePlayerCounts.length;
            } else {
                // Scans every zone once, in a circle from current+1, stopping before current. Ties
                // keep the first zone scanned: counts [3,1,4,1] with current 0 give zone 1. With
                // only one zone the loop never runs and bestTarget stays -1.
                int startIdx = (current + 1) % state.zonePlayerCounts.length;
                int bestCount = -1;
                int idx = startIdx;
                while (idx != current) {
                    if (bestCount == -1 || state.zonePlayerCounts[idx] < bestCount) {
                        bestTarget = idx;
                        bestCount = state.zonePlayerCounts[idx];
                    }
                    idx = (idx + 1) % state.zonePlayerCounts.length;
                }
            }
            NetworkClient.getInstance().changeZone(bestTarget, potionIdx);
            targetIndex = bestTarget;
            Refresher.waitForUpdate();
            // The party leader posts the new zone number in chat, after the string "khu ".
            if (isLeaderHere())
                NetworkClient.getInstance().sendChat(new StringBuffer("khu ").append(bestTarget).toString());
            Thread.sleep(100);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Templates 179, 175 and 202 are rejected while their status is 8. A mobType of 0 or more
     * restricts matches to that template, and -1 accepts any.
     */
    private static boolean isValidTarget(Mob mob, int mobType) {
        if (mob.templateId == 179 || mob.templateId == 175 || mob.templateId == 202)
            if (mob.status == 8) return false;
        if (mobType >= 0)
            if (mob.templateId != mobType) return false;
        return true;
    }

    /**
     * Each tier has its own bit: 1 for tier 0, 2 for tier 1, 4 for tier 2 and 8 for tier 3. For
     * example, flags 5 accepts tiers 0 and 2. Any other tier is rejected.
     */
    private static boolean matchesFlags(int tier, int flags) {
        if (tier == 0) {
            if ((flags & 1) > 0) return true;
        } else if (tier == 1) {
            if ((flags & 2) > 0) return true;
        } else if (tier == 2) {
            if ((flags & 4) > 0) return true;
        } else if (tier == 3)
            if ((flags & 8) > 0) return true;
        return false;
    }

    /**
     * Builds the tier mask from two flags, which here are parameters that hide the static fields
     * of the same names. Tier 0 is always allowed, the first flag adds tier 1 and the second adds
     * tier 2, so both give 7. Ranged mode returns -1, which has every bit set, so matchesFlags
     * accepts every tier.
     */
    public final int buildFlags(boolean pendingAttack1, boolean pendingAttack2) {
        if (rangedMode) return -1;
        int flags;
        flags = 1;
        if (pendingAttack1)
            flags = 3;
        if (pendingAttack2)
            flags |= 4;
        return flags;
    }

    /**
     * Walks to a stand point found for the mob's move position and makes the mob the target. If no
     * stand point exists the target is cleared, and a null mob changes nothing.
     */
    private void moveToTarget(Mob mob) throws InterruptedException {
        if (mob != null) {
            Player self = Player.getSelf();
            int[] coords = new int[2];
            if (WorldMap.findStandPoint(mob.moveX, mob.moveY, coords)) {
                targetX = coords[0];
                targetY = coords[1];
                // Waits 200 ms only when moveTo returns true.
                if (self.moveTo(targetX, targetY))
                    Thread.sleep(200);
                self.targetMob = mob;
            } else
                self.targetMob = null;
        }
    }

    /**
     * Turns the last attack's targets into the player's attackTargets: mobs first, then players,
     * all sharing the slot's info. slot.index is 1-based, because entry index-1 is read. With no
     * targets the call returns and leaves attackTargets unchanged.
     */
    public static void dispatchSkills(GroupSlot slot) {
        if (skillTargets.size() <= 0 && skillPlayers.size() <= 0) return;
        AttackTarget[] attacks = new AttackTarget[skillTargets.size() + skillPlayers.size()];
        for (int i = 0; i < skillTargets.size(); i++) {
            attacks[i] = new AttackTarget();
            attacks[i].info = GameState.slotInfos[slot.index - 1];
            attacks[i].mob = (Mob) skillTargets.elementAt(i);
        }
        for (int i = 0; i < skillPlayers.size(); i++) {
            attacks[i + skillTargets.size()] = new AttackTarget();
            attacks[i + skillTargets.size()].info = GameState.slotInfos[slot.index - 1];
            attacks[i + skillTargets.size()].player = (Player) skillPlayers.elementAt(i);
        }
        // With more than one target, the first target's position is the start point and at most
        // six more positions (entries 1 to 6) go to PathPlanner.plan with the player's facing
        // direction.
        if (attacks.length > 1) {
            Point first = new Point();
            if (attacks[0].mob != null)
                first = new Point(attacks[0].mob.x, attacks[0].mob.y);
            else if (attacks[0].player != null)
                first = new Point(attacks[0].player.x, attacks[0].player.y);
            ItemList points = new ItemList();
            for (int i = 1; i < attacks.length; i++) {
                if (attacks[i].mob != null)
                    points.addElement(new Point(attacks[i].mob.x, attacks[i].mob.y));
                else if (attacks[i].player != null)
                    points.addElement(new Point(attacks[i].player.x, attacks[i].player.y));
                if (i > 5) break;
            }
            PathPlanner.plan(points, first, Player.getSelf().getDirection());
        }
        Player.getSelf().attackTargets = attacks;
    }

    /**
     * True only in auto mode when this character is the first party member; isLeaderAway below is
     * true when someone else is first.
     */
    private boolean isLeaderHere() {
        return autoMode && GameState.partyMembers.size() > 0
                && ((PartyMember) GameState.partyMembers.firstElement()).charId == Player.getSelf().charId;
    }

    protected final boolean isLeaderAway() {
        return autoMode && GameState.partyMembers.size() > 0
                && ((PartyMember) GameState.partyMembers.firstElement()).charId != Player.getSelf().charId;
    }

    /**
     * With a zone list, moves to the next entry in a circle (index 2 of 3 goes to 0) and announces
     * it if this bot leads; otherwise cycleTarget searches from the current zone.
     */
    private void cycleSlot() throws InterruptedException {
        if (ChatHelper.useZoneList) {
            ChatHelper.zoneIndex = (ChatHelper.zoneIndex + 1) % ChatHelper.zoneList.length;
            targetIndex = ChatHelper.zoneList[ChatHelper.zoneIndex];
            navigateTo(targetIndex);
            if (isLeaderHere())
                NetworkClient.getInstance().sendChat(new StringBuffer("khu ").append(targetIndex).toString());
        } else {
            cycleTarget(WorldMap.zoneId);
        }
    }

    /**
     * Tells whether the spot (x, y) lies within 200 units on both axes of a recorded mob the mask
     * says to avoid. Any mask of 4 or more returns false at once, so only masks below 4, including
     * -1, reach the loop.
     */
    public final boolean isBlocked(int flags, int x, int y) {
        if (flags >= 4) return false;

        for (int i = 0; i < targetList.size(); i++) {
            Mob mob = (Mob) targetList.elementAt(i);
            boolean isBlocked;
            int tier = mob.tier;
            AutoPlayer self = this;
            // an elite or boss is avoided when the mask does not allow its tier
            isBlocked = (tier == 3) ? (!(self instanceof CasterBot || self instanceof HealerBot)) : (
                    (tier == 1 && (flags & 2) == 0) || (tier == 2 && (flags & 4) == 0)
            );
            // Tier 0 mobs never block. Tier 3 mobs block every bot except CasterBot and HealerBot,
            // whatever the mask.
            if (isBlocked
                    && MathUtil.abs(x - mob.moveX) <= 200
                    && MathUtil.abs(y - mob.moveY) <= 200) {
                return true;
            }
        }
        return false;
    }

    public final boolean isNearPlayer(int x, int y) {
        // Returns false when player avoidance is off or the bot is a CasterBot; otherwise it
        // checks a 300-unit square around each tracked player.
        if (!Player.avoidPlayers || (this instanceof CasterBot)) return false;
        for (int i = 0; i < playerList.size(); i++) {
            Player other = (Player) playerList.elementAt(i);
            if (MathUtil.abs(x - other.x) <= 300
                    && MathUtil.abs(y - other.y) <= 300) return true;
        }
        return false;
    }

    /**
     * Finds the mob nearest to (x, y), by the larger of the x and y gaps, inside a box sized from
     * the player: x ± (width+10), y from y-height, less 40 more for classes 0, 1, 3 and 5 when
     * terrainMode is not 1, down to y plus height capped at 30. Example with width 20, height 50,
     * class 0 at (100,200): x 70..130, y 110..230.
     */
    private static Mob findNearestTarget(int x, int y) {
        Mob nearest = null;
        Player self = Player.getSelf();
        int minX = x - self.getWidth() - 10, maxX = x + self.getWidth() + 10;
        int minY = y - self.getHeight() - (
                (self.charClass.id == 0 || self.charClass.id == 1 || self.charClass.id == 3 || self.charClass.id == 5)
                        && GameState.terrainMode != 1 ? 40 : 0
        );
        int maxY = y + self.getHeight();
        if (maxY > y + 30) maxY = y + 30;
        int dist;
        int bestDist = -1;
        for (int i = 0; i < GameState.mobs.size(); i++) {
            Mob candidate = (Mob) GameState.mobs.elementAt(i);
            int dx = Math.abs(x - candidate.x);
            int dy = Math.abs(y - candidate.y);
            dist = (dx > dy) ? dx : dy;

            // Mobs with status 0 or 1 are skipped, and on equal distance the mob listed first
            // wins.
            if (minX <= candidate.x && candidate.x <= maxX
                    && minY <= candidate.y && candidate.y <= maxY
                    && candidate.status != 0 && candidate.status != 1) {
                if (bestDist == -1 || dist < bestDist) {
                    nearest = candidate;
                    bestDist = dist;
                }
            }
        }
        return nearest;
    }

    /**
     * Moves along the configured path to the next point where a mob is in reach and no avoided mob
     * or hostile player is near, then attacks that mob.
     */
    private void pickAndAttack(int flags, boolean mayChangeZone)
            throws InterruptedException {
        int x;
        int y;
        Mob nearest;
        int checked = 0;
        do {
            // After every path point was tried once with none free, the player stays put until a
            // later tick.
            if (checked++ == ChatHelper.pathX.size()) {
                return;
            }
            // Going past the last point wraps to 0, and the wrap may also switch zones; each point
            // is still tried at most once per call.
            if (++ChatHelper.pathIndex == ChatHelper.pathX.size()) {
                ChatHelper.pathIndex = 0;
                if (Player.autoChangeZone && mayChangeZone)
                    cycleSlot();
            }
            x = (Integer) ChatHelper.pathX.elementAt(ChatHelper.pathIndex);
            y = (Integer) ChatHelper.pathY.elementAt(ChatHelper.pathIndex);
            nearest = findNearestTarget(x, y);
        } while (isBlocked(flags, x, y)
                || isNearPlayer(x, y)
                || nearest == null);

        Player.getSelf().moveTo(x, y);
        Player.getSelf().targetMob = nearest;
        // The attack request goes out only after the move and the target are set, then 100 ms
        // passes before the tick goes on.
        NetworkClient.getInstance().attackMob(nearest.mobId);
        Thread.sleep(100);
    }

    /**
     * Returns true when a zone change happened, which ends the tick; false tells the caller to
     * drop its current target and go on.
     */
    private boolean handleDodge(boolean mayChangeZone) throws InterruptedException {
        GameState.showMessage("Né");
        if (Player.autoChangeZone && mayChangeZone) {
            cycleSlot();
            return true;
        }
        return false;
    }

    /**
     * One decision step: kind restricts targets to one mob template (-1 for any), and flags is the
     * tier mask from buildFlags. Most branches end the tick early once they have done something.
     */
    protected final void runAiTick(int kind, int flags) {
        try {
            Player leader, self;
            boolean mayChangeZone;
            boolean leaderHere;
            boolean leaderAway;
            Mob currentTarget;
            PartyMember member;
            // The first party member's player, or null with no party; used as the reference point
            // for following and for the 500-unit range.
            leader = GameState.partyMembers.size() > 0
                    ? ((PartyMember) GameState.partyMembers.firstElement()).player
                    : null;
            self = Player.getSelf();

            // Only the named leader may change zones in auto mode; without auto mode or a leader
            // name, any bot may.
            mayChangeZone = (autoMode && ChatHelper.leaderName != null)
                    ? self.name.equals(ChatHelper.leaderName) : true;
            leaderHere = isLeaderHere();
            leaderAway = isLeaderAway();
            currentTarget = self.targetMob;

            // A pathIndex below 0 marks a fresh start, so the bot first walks to a path point.
            // Clearing currentTarget makes the selection step below run in the same tick.
            if (ChatHelper.followPath && ChatHelper.pathX.size() > 0
                    && ChatHelper.pathIndex < 0) {
                pickAndAttack(flags, mayChangeZone);
                currentTarget = null;
            }
            // A pending elite or boss attack that the mask does not allow is cleared and treated
            // like a dodge.
            if ((pendingAttack1 && (flags & 2) == 0)
                    || (pendingAttack2 && (flags & 4) == 0)) {
                pendingAttack2 = false;
                pendingAttack1 = false;
                if (handleDodge(mayChangeZone)) return;
                currentTarget = null;
            }
            // Standing in a blocked spot or near a hostile player also triggers a dodge.
            if (isBlocked(flags, self.x, self.y)
                    || isNearPlayer(self.x, self.y)) {
                if (handleDodge(mayChangeZone)) return;
                currentTarget = null;
            }
            // Retargets when there is no target, its status is 0, it fails the kind or tier mask,
            // or 5000 ms have passed since the last cast. A cast 6000 ms ago forces a new pick
            // even for a valid target.
            if (currentTarget == null || currentTarget.status == 0
                    || !isValidTarget(currentTarget, kind)
                    || !matchesFlags(currentTarget.tier, flags)
                    || System.currentTimeMillis() - lastCastTime > 5000) {
                if (ChatHelper.followPath && ChatHelper.pathX.size() > 0)
                    pickAndAttack(flags, mayChangeZone);
                else {
                    // A follower more than 200 units from the leader on either axis walks to the
                    // leader only when the tile there has flag bit 2.
                    if (leaderAway && leader != null) {
                        if (Math.abs(self.x - leader.x) > 200
                                || Math.abs(self.y - leader.y) > 200) {
                            if ((WorldMap.getTileFlags(leader.x, leader.y) & 2) > 0)
                                self.moveTo(leader.x, leader.y);
                        }
                    }
                    // HealerBot never picks mobs here; it only revives, hunts elites and casts
                    // below.
                    if (!(this instanceof HealerBot)) {
                        int attackX = self.x, attackY = self.y;
                        Player ref = leader;

                        int minDist = -1, minHp = -1, minType = -1;
                        Mob next = null;
                        ItemList mobs = GameState.mobs;
                        int[] coords = new int[2];
                        for (int i = 0; i < mobs.size(); i++) {
                            Mob mob = (Mob) mobs.elementAt(i);
                            if (mob == null || mob.hp <= 0 || mob.status == 0 || mob.status == 1) continue;
                            if (!isValidTarget(mob, kind)) continue;
                            if (!matchesFlags(mob.tier, flags)) continue;
                            // While the reference is another character, mobs more than 500 units
                            // from it are skipped.
                            if (ref != null && ref.charId != Player.getSelf().charId) {
                                int dist = MathUtil.distance(mob.moveX, mob.moveY, ref.x, ref.y);
                                if (dist > 500) continue;
                            }
                            if (isBlocked(flags, mob.x, mob.y)) continue;
                            if (isNearPlayer(mob.x, mob.y)) continue;

                            // Ranged order: lowest tier first, then smallest moveY, then smallest
                            // moveX; here minDist holds moveY, minHp the tier and minType moveX. A
                            // tier 0 mob at (300,100) wins over a tier 1 mob at (50,50).
                            if (rangedMode) {
                                if (minDist == -1
                                        || mob.tier < minHp || mob.tier == minHp && (mob.moveY < minDist ||
                                        (mob.moveY == minDist && mob.moveX < minType))) {
                                    minDist = mob.moveY;
                                    minHp = mob.tier;
                                    minType = mob.moveX;
                                    next = mob;
                                }
                            } else if ((currentSkill != null && currentSkill.getRangeY() >= 50)
                                    || WorldMap.findStandPoint(mob.moveX, mob.moveY, coords)) {
                                int dist = MathUtil.distance(
                                        attackX, attackY, mob.moveX, mob.moveY);
                                if (ChatHelper.huntRadius == -1
                                        || MathUtil.distance(ChatHelper.huntCenterX, ChatHelper.huntCenterY,
                                        mob.moveX, mob.moveY) <= ChatHelper.huntRadius) {
                                    if (minDist == -1
                                            || mob.tier > minHp || mob.tier == minHp && dist < minDist) {
                                        minDist = dist;
                                        minHp = mob.tier;
                                        next = mob;
                                    }
                                }
                            }
                        }
                        currentTarget = next;

                        // With no mob found and at least 500 ms since the last cast, it checks for
                        // drops first; if any are worth fetching, the tick goes on and
                        // moveToTarget(null) does nothing.
                        if (currentTarget == null
                                && System.currentTimeMillis() - lastCastTime > 500) {
                            boolean hasDrops = false;
                            if (!(this instanceof CasterBot) && !ChatHelper.noPickup) {
                                // A negative pickupRange means no distance limit; otherwise drops
                                // at or beyond that distance are ignored.
                                int maxDist = ChatHelper.pickupRange >= 0 ? ChatHelper.pickupRange : -1;
                                for (int i = 0; i < GameState.itemDrops.size(); i++) {
                                    ItemDrop drop = (ItemDrop) GameState.itemDrops.elementAt(i);
                                    if (drop.picked) continue;
                                    // A drop counts when it is item 218 for class 1, or when
                                    // shouldPick accepts it and the player has more than 2 free
                                    // slots, the item is type 19, or it is stackable and already
                                    // held.
                                    if ((self.charClass.id == 1 && drop.item.id == 218)
                                            || (ChatHelper.shouldPick(drop.item)
                                            && (self.getFreeSlots() > 2 || drop.item.type == 19
                                            || (drop.item.stackable && self.hasItem(drop.item.id))))) {
                                        if (maxDist >= 0) {
                                            Player chk = self;
                                            int chkDist = MathUtil.distance(chk.x, chk.y, drop.x, drop.y);
                                            if (chkDist >= maxDist) continue;
                                        }
                                        if (!isNearPlayer(drop.standX, drop.standY)) {
                                            hasDrops = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // With nothing to fight or pick up, the bot moves on if allowed. In
                            // ranged mode it picks the next map, and the leader posts "map " and
                            // its number. Otherwise it changes zone and walks back to the same
                            // coordinates. The tick then ends after 100 ms either way.
                            if (!hasDrops) {
                                if (Player.autoChangeZone && mayChangeZone) {
                                    if (rangedMode) {
                                        int map = WorldMap.getNextMap(WorldMap.mapId);
                                        if (map >= 0) {
                                            mapId = map;
                                            if (leaderHere)
                                                NetworkClient.getInstance().sendChat(new StringBuffer("map ").append(map).toString());
                                        }
                                        targetY = -1;
                                        targetX = -1;
                                        Thread.sleep(500);
                                    } else {
                                        targetX = self.x;
                                        targetY = self.y;
                                        cycleSlot();
                                        self.moveTo(targetX, targetY);
                                    }
                                }
                                Thread.sleep(100);
                                return;
                            }
                        }
                        moveToTarget(currentTarget);
                    }
                }
            }
            // A class 6 bot with auto revive uses only its first type 4 skill. If that skill is
            // cooling down it stops; otherwise it walks within 50 units of the first dead party
            // member, revives them and ends the tick.
            if (Player.autoRevive && GameState.partyMembers.size() > 0
                    && self.charClass.id == 6 && self.hp > 0) {
                for (int i = 0; i < self.skills.size(); i++) {
                    Skill skill = (Skill) self.skills.elementAt(i);
                    if (skill == null || skill.template.type != 4) continue;
                    if (skill.isOnCooldown()) break;
                    for (int j = 0; j < GameState.partyMembers.size(); j++) {
                        member = (PartyMember) GameState.partyMembers.elementAt(j);
                        if (member.charId != self.charId && member.player != null
                                && member.player.hp <= 0) {
                            Player dead = member.player;
                            if (Math.abs(self.x - dead.x) > 50
                                    || Math.abs(self.y - dead.y) > 50)
                                self.moveTo(dead.x, dead.y);
                            Thread.sleep(500);
                            NetworkClient.getInstance().revivePlayer(member.charId);
                            skill.lastUseTime = System.currentTimeMillis();
                            skill.used = true;
                            self.showEffect(GameState.skillEffects[skill.template.id], 0);
                            Thread.sleep(1000);
                            return;
                        }
                    }
                    // Only the first type 4 skill is considered, even when nobody needs a revive.
                    break;
                }
            }
            // Elite hunting runs when there is no target, or when the target is tier 0 while the
            // mask allows tier 1 or 2 (flags & 6). The first usable entry of targetList wins.
            if (Player.huntElites && !rangedMode
                    && (currentTarget == null
                    || (currentTarget.tier == 0 && (flags & 6) != 0))) {
                boolean allowMonsters, allowBosses;
                allowMonsters = (flags & 2) != 0;
                allowBosses = (flags & 4) != 0;
                for (int i = 0; i < targetList.size(); i++) {
                    Mob cand = (Mob) targetList.elementAt(i);
                    if (cand.hp <= 0 || cand.status == 0 || cand.status == 1) continue;
                    if (isBlocked(flags, cand.x, cand.y)) continue;
                    if (isNearPlayer(cand.x, cand.y)) continue;
                    if (!isValidTarget(cand, kind)) continue;
                    if (allowMonsters && cand.tier == 1
                            || allowBosses && cand.tier == 2) {
                        currentTarget = cand;
                        moveToTarget(cand);
                        break;
                    }
                }
            }
            if (currentSkill != null && currentTarget != null) {
                // The target is checked again against kind and mask, since the path or the elite
                // hunt may have supplied it.
                if (kind != -1 && currentTarget.templateId != kind) return;
                if (!matchesFlags(currentTarget.tier, flags)) return;
                Skill chosen = currentSkill;
                // Auto buff goes through the skills in order. The first one off cooldown that is
                // either a type 2 buff whose effect is not active (ids 67 to 72 need
                // allowGroupBuffs, id 31 needs allowSpecialBuff) or any type 3 skill replaces the
                // default skill.
                if (Player.autoBuff) {
                    for (int i = 0; i < self.skills.size(); i++) {
                        Skill skill = (Skill) self.skills.elementAt(i);
                        if (skill == null || skill.isOnCooldown()) continue;
                        if (skill.template.type == 2) {
                            if (!Player.allowGroupBuffs && skill.template.id >= 67
                                    && skill.template.id <= 72) continue;
                            if (!Player.allowSpecialBuff && skill.template.id == 31) continue;
                            boolean active = false;
                            for (int j = 0; j < self.effects.size(); j++) {
                                StatusEffect eff =
                                        (StatusEffect) self.effects.elementAt(j);
                                if (eff != null
                                        && eff.template.id == skill.template.buffId) {
                                    active = true;
                                    break;
                                }
                            }
                            if (!active) {
                                chosen = skill;
                                break;
                            }
                        } else if (skill.template.type == 3) {
                            chosen = skill;
                            break;
                        }
                    }
                }
                // For type 1 and 3 skills, bots other than HealerBot step closer when the target
                // is outside the skill's X or Y range.
                if (!(this instanceof HealerBot)
                        && (chosen.template.type == 1 || chosen.template.type == 3)) {
                    if (Player.abs(self.x - currentTarget.moveX) > chosen.getRangeX()
                            || Player.abs(self.y - currentTarget.moveY) > chosen.getRangeY())
                        moveToTarget(currentTarget);
                }
                // Type 2 and 3 skills wait 500 ms before selection.
                if (chosen.template.type == 2 || chosen.template.type == 3)
                    Thread.sleep(500);
                NetworkClient.getInstance().selectSkill(chosen.template.id);
                skillTargets.removeAllElements();
                skillPlayers.removeAllElements();
                // A type 2 buff is cast with empty target lists. Any other skill hits the target
                // plus nearby mobs within ±100 x and ±50 y of its move point that pass the mask
                // and kind and are not excluded, up to getMaxTargets in total; with a maximum of 3
                // that is the target plus the first two neighbours found.
                if (chosen.template.type == 2)
                    NetworkClient.getInstance().castBuff();
                else {
                    skillTargets.addElement(currentTarget);
                    for (int i = 0; i < GameState.mobs.size()
                            && skillTargets.size() + skillPlayers.size() < chosen.getMaxTargets(); i++) {
                        Mob mob = (Mob) GameState.mobs.elementAt(i);
                        if (mob.status == 1 || mob.status == 0
                                || mob.equals(currentTarget)) continue;
                        if (currentTarget.moveX - 100 <= mob.moveX
                                && mob.moveX <= currentTarget.moveX + 100
                                && currentTarget.moveY - 50 <= mob.moveY
                                && mob.moveY <= currentTarget.moveY + 50
                                && matchesFlags(mob.tier, flags)
                                && (kind == -1 || mob.templateId == kind)) {
                            if (!mob.excluded)
                                skillTargets.addElement(mob);
                        }
                    }
                    NetworkClient.getInstance().sendAttack(skillTargets, skillPlayers, 1);
                }
                // Cooldown bookkeeping and the effect happen only when the cooldown has passed,
                // but lastCastTime is updated on every cast attempt.
                if (System.currentTimeMillis() - chosen.lastUseTime >= chosen.cooldown) {
                    chosen.lastUseTime = System.currentTimeMillis();
                    chosen.used = true;
                    if (!ChatHelper.noEffects)
                        self.showEffect(GameState.skillEffects[chosen.template.id], 0);
                }
                lastCastTime = System.currentTimeMillis();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks up the nearest worthwhile drop at most once per 500 ms, then returns to the previous
     * spot and target.
     */
    protected final void collectItems() {
        try {
            if (ChatHelper.noPickup || System.currentTimeMillis() - lastPickupTime < 500)
                return;
            Player self = Player.getSelf();
            self.itemTarget = null;
            ItemDrop nearest = null;
            int maxDist = ChatHelper.pickupRange >= 0 ? ChatHelper.pickupRange : -1;
            for (int i = 0; i < GameState.itemDrops.size(); i++) {
                ItemDrop drop = (ItemDrop) GameState.itemDrops.elementAt(i);
                if (drop.picked) continue;
                // The rules match runAiTick's, plus drops whose item id is -1. The hostile-player
                // check sits inside the second branch, so item 218 for class 1 is taken regardless
                // of nearby players.
                if ((self.charClass.id == 1 && drop.item.id == 218)
                        || ((ChatHelper.shouldPick(drop.item)
                        || drop.item.id == -1)
                        && (self.getFreeSlots() > 2 || drop.item.type == 19
                        || (drop.item.stackable && self.hasItem(drop.item.id)))
                        && !isNearPlayer(drop.standX, drop.standY))) {
                    Player centre = self;
                    int dist = MathUtil.distance(
                            centre.x, centre.y, drop.x, drop.y);
                    // maxDist shrinks to each closer drop, so the nearest one wins; with
                    // pickupRange set, a drop must also be strictly closer than that range.
                    if (maxDist < 0 || dist < maxDist) {
                        maxDist = dist;
                        nearest = drop;
                    }
                }
            }
            if (nearest != null) {
                int origX = self.x, origY = self.y;
                Mob origTarget = self.targetMob;
                // Position and target are saved first so the bot walks back after the pickup; the
                // drop is marked picked, so later scans skip it.
                self.moveTo(nearest.standX, nearest.standY);
                NetworkClient.getInstance().pickItem(nearest.dropId);
                ChatHelper.onPickup();
                nearest.picked = true;
                self.moveTo(origX, origY);
                self.targetMob = origTarget;
                lastPickupTime = System.currentTimeMillis();
                Thread.sleep(50);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each subclass supplies its own step; the shared helpers above are final, so subclasses
     * cannot override them.
     */
    protected abstract void execute();

    public String toString() {
        return "";
    }

    /**
     * Releases all shared state by nulling the lists, so any list-using method fails until
     * cinitclone runs again.
     */
    public static void clears() {
        currentSkill = null;
        pendingAttack1 = false;
        pendingAttack2 = false;
        targetList = null;
        playerList = null;
        reviveWait = false;
        reviveStart = 0;
        resumeFlag = false;
        skillTargets = null;
        skillPlayers = null;
        lastPickupTime = 0;
    }

    // rethrows checked exceptions (such as InterruptedException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable propagate unchanged. Declaring a
        // RuntimeException return lets callers write throw sneakyThrow(...), so the calling method
        // needs no return after it.
        throw (T) thrown;
    }
}
