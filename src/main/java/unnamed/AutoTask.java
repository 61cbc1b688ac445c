/*
 * Provides the shared base for automated combat tasks: a concrete subclass implements execute()
 * and calls the protected helpers here to travel to a map and zone, pick and attack monsters,
 * dodge, revive and pick up items. The static lists are shared by all tasks: targets holds elite
 * monsters classified by addTarget, nearbyPlayers holds hostile players kept by trackPlayer, and
 * selectedTargets/selectedPlayers carry the victims of the latest attack from runCombatStep to
 * dispatchTargets. Per-task fields (slotIndex, mapIndex, targetX/targetY, lastAttackTime) record
 * where the task is headed and when it last attacked. Checked exceptions from Thread.sleep are
 * rethrown unchecked through sneakyThrow, so the public helpers declare none.
 */
package unnamed;

public abstract class AutoTask {

    /**
     * Gates party-leader behaviour: when false, queueHeadIsOwn and queueHeadIsOther both return
     * false and every task may dodge or change zone on its own.
     */
    public boolean active;
    /**
     * Map the task wants to reach next; reset() sets it to -1 and runCombatStep sets it to
     * GameState2.nextMapIndex when a stationary task runs out of targets.
     */
    public int mapIndex;
    /**
     * Zone slot the task has moved to or chosen; -1 after reset().
     */
    protected int slotIndex;
    /**
     * When set, buildFlags returns -1, target search orders candidates by position instead of
     * distance, and running out of targets changes map instead of zone.
     */
    protected boolean stationary;

    /**
     * Last chosen ground position; -1 for both means no position is held.
     */
    public int targetX;
    public int targetY;
    public AutoTask nextTask;

    /**
     * Default attack skill, taken from the player's current skill on reset(); runCombatStep does
     * nothing while it is null.
     */
    public static Skill skill;
    /**
     * Checked in runCombatStep against flag bits 2 and 4; a raised flag whose tier this task does
     * not fight makes the task dodge. Both flags are cleared on reset, revive and dodge.
     */
    public static boolean attackPending;
    public static boolean attackPendingAlt;
    /**
     * Elite monsters; addTarget only adds monsters whose tier ends up as 1 or 2.
     */
    public static ItemList targets;
    /**
     * Players that are PK type 3 or are targeting this player, kept by trackPlayer and tested by
     * isPlayerNear.
     */
    private static ItemList nearbyPlayers;

    /**
     * Together with cooldownStart, makes waitForRevive hold off for 1500 ms while a party healer
     * may revive the player.
     */
    private static boolean cooldownActive;
    private static long cooldownStart;

    /**
     * Cleared by walkToTarget; waitForRevive sets it back to true, and only saves the current
     * position as the target when it was already true.
     */
    public static boolean autoRunning;

    /**
     * Victims of the latest attack, filled by runCombatStep and turned into TargetRecords by
     * dispatchTargets; selectedPlayers is cleared there but not filled.
     */
    private static ItemList selectedTargets;
    private static ItemList selectedPlayers;
    /**
     * Starts at 0, so the first runCombatStep already counts as more than 5000 ms since an attack
     * and always searches for a new target.
     */
    private long lastAttackTime = 0L;

    /**
     * Shared by all tasks, so pickupItems runs at most once every 500 ms across them.
     */
    private static long lastPickupTime;

    static {
        Static.regClass(32);
        // Initial values are set in cinitclone so the same method can rebuild the state after
        // clears() has nulled the lists.
        cinitclone();
    }

    /**
     * Restores every static field to its start value; it must run again after clears() before any
     * list here is used.
     */
    public static void cinitclone() {
        attackPending = false;
        attackPendingAlt = false;
        targets = new ItemList();
        nearbyPlayers = new ItemList();
        cooldownActive = false;
        cooldownStart = -1L;
        autoRunning = true;
        selectedTargets = new ItemList();
        selectedPlayers = new ItemList();
        lastPickupTime = 0L;
    }

    /**
     * Classifies a monster as elite by its maximum HP: for base HP 500, max HP 5000 gives tier 1
     * and 50000 gives tier 2. Monsters with status 0, tier 3 or unmodified HP are ignored.
     */
    public static void addTarget(Monster mob) {
        if (mob.status == 0 || mob.tier == 3 || mob.maxHp == mob.getTemplate().baseHp) {
            return;
        }

        // Tier 0 is only upgraded on an exact 10x or 100x multiple; any other multiple leaves the
        // monster untracked. A monster already tiered 1 or 2 skips this test.
        if (mob.tier == 0) {
            if (mob.maxHp == 10 * mob.getTemplate().baseHp) {
                mob.tier = 1;
            } else if (mob.maxHp == 100 * mob.getTemplate().baseHp) {
                mob.tier = 2;
            } else {
                return;
            }
        }

        // The contains check keeps the list free of duplicates when the same monster is reported
        // more than once.
        if (!targets.contains(mob))
            targets.addElement(mob);
    }

    public static void removeTarget(Monster mob) {
        targets.removeElement(mob);
    }

    public static void clearTargets() {
        targets.removeAllElements();
    }

    /**
     * Keeps nearbyPlayers in step with each player's hostility: a player counts as hostile when
     * its PK type is 3 or its PK target is this player. The local player is never tracked.
     */
    public static void trackPlayer(GameState s) {
        if (s == GameState.getMe())
            return;
        // A tracked player that is still hostile stays; one that is no longer hostile is dropped.
        if (nearbyPlayers.contains(s)) {
            if (s.pkType == 3 || s.pkTargetId == GameState.getMe().id)
                return;
            nearbyPlayers.removeElement(s);
        } else {
            // A newly hostile player is added, and the alert fires only on this first sighting and
            // only within 300 units on both axes.
            if (s.pkType == 3 || s.pkTargetId == GameState.getMe().id) {
                nearbyPlayers.addElement(s);
                if (ChatUtil.alertOnPlayer) {
                    if (MathUtil.abs(GameState.getMe().x - s.x) <= 300 && MathUtil.abs(GameState.getMe().y - s.y) <= 300) {
                        ChatUtil.alert();
                    }
                }
            }
        }
    }

    public static void clearPlayers() {
        nearbyPlayers.removeAllElements();
    }

    /**
     * Clears per-run state before a task starts; the waypoint index of -1 makes the next
     * runCombatStep start the waypoint cycle through huntNextTarget.
     */
    public void reset() {
        mapIndex = -1;
        slotIndex = -1;
        stationary = false;
        GameState.getMe();
        GameState.getMe();
        System.currentTimeMillis();
        active = false;
        ChatUtil.waypointIndex = -1;
        ChatUtil.zoneListIndex = 0;
        // The attack skill is refreshed from whatever skill the player has selected at reset time.
        skill = GameState.getMe().currentSkill;
        resetTarget();
    }

    /**
     * Forgets the chosen position and any pending attack flags, without touching the target lists.
     */
    protected void resetTarget() {
        targetX = -1;
        targetY = -1;
        attackPending = false;
        attackPendingAlt = false;
    }

    /**
     * Moves the player toward a map, zone slot and point in steps; each early return means the
     * caller should call again later. A slot of -1 lets the code choose a zone, a slot of 0 or
     * more is used directly, and any other negative slot leaves the zone alone.
     */
    protected final void navigateTo(int targetMap, int slot, int x, int y) {
        try {
            // From maps 139 to 148, any target map at 73 or below is reached only through
            // walkToTarget, and nothing else happens in this call.
            if (targetMap <= 73 && GameState2.mapId >= 139 && GameState2.mapId <= 148) {
                walkToTarget();
                return;
            }

            if (GameState2.mapId != targetMap) {
                // travelTo returning true means the player is already on its way, so the rest of
                // the method runs after a short pause; otherwise the call ends, with a longer
                // pause if travel is still in progress.
                if (GameState2.travelTo(targetMap)) {
                    Thread.sleep(100L);
                } else {
                    if (GameState2.isTravelling(targetMap))
                        Thread.sleep(1000L);
                    return;
                }
            }

            if (slot == -1) {
                // With a zone list the first listed zone is used and the list index restarts at 0;
                // without one, switchToNextSlot(-1) picks the least crowded zone.
                if (ChatUtil.useZoneList) {
                    int[] headers = ChatUtil.zoneList;
                    ChatUtil.zoneListIndex = 0;
                    slotIndex = headers[0];
                    focusOnSlot(slotIndex);
                } else {
                    switchToNextSlot(slot);
                }
            } else if (slot >= 0) {
                focusOnSlot(slot);
            }
            // Only positive coordinates move the player; 0 or -1 means no point was given. The
            // monster nearest that point becomes the focus.
            if (x > 0 && y > 0) {
                GameState.getMe().moveTo(x, y);
                GameState.getMe().mobFocus = findNearestTarget(x, y);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Remembers the current spot as the target when the player is alive and above groundY, then
     * drops to the ground with item 37 or 35, or else steps 200 units away from NPC 13 and opens
     * the zone list. It then blocks for up to 5 seconds, ending early once HP reaches 0.
     */
    protected final void walkToTarget() {
        try {
            GameState me = GameState.getMe();

            if (me.y < GameState2.groundY && me.hp > 0) {
                targetX = me.x;
                targetY = me.y;
            } else {
                targetX = targetY = -1;
            }

            autoRunning = false;

            if (me.hasItem(37) || me.hasItem(35)) {
                me.moveTo(me.x, GameState2.groundY);
            } else {
                TradeManager.getInstance();
                GameState monsterNearby = TradeManager.findNpc(13);
                if (monsterNearby != null && Math.abs(monsterNearby.x - me.x) <= 200 && Math.abs(monsterNearby.y - me.y) <= 200) {
                    // Steps to the left of the NPC when its x is above 200 and to the right
                    // otherwise, so the new x stays non-negative.
                    me.moveTo(monsterNearby.x > 200 ? monsterNearby.x - 200 : monsterNearby.x + 200, monsterNearby.y);
                }

                ClientSender.getInstance().openZoneList();
            }

            long startTime = System.currentTimeMillis();
            while (me.hp > 0 && System.currentTimeMillis() - startTime < 5000L) {
                Thread.sleep(100L);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called while the player waits to be revived. If a living party member of class 6 other than
     * this player exists, the first call shows a message and starts a 1500 ms hold. Calls during
     * the hold return at once, and the first call after it requests a revive without checking the
     * party again.
     */
    protected final void waitForRevive() {
        GameState me = GameState.getMe();

        if (cooldownActive) {
            if (System.currentTimeMillis() - cooldownStart < 1500L) {
                return;
            }
            cooldownActive = false;
        } else if (GameState.autoReviveParty && TradeManager.party.size() > 0) {
            for (int i = 0; i < TradeManager.party.size(); i++) {
                PartyMember member = (PartyMember) TradeManager.party.elementAt(i);
                if (member.playerId != me.id && member.character != null && member.character.hp > 0 && member.character.charClass.id == 6) {
                    TradeManager.showMessage("Chờ hồi sinh!");
                    cooldownStart = System.currentTimeMillis();
                    cooldownActive = true;
                    return;
                }
            }
        }

        // Only saves the death position when autoRunning was still true; after walkToTarget
        // cleared it, the flag is only restored.
        if (autoRunning) {
            targetX = me.x;
            targetY = me.y;
        } else {
            autoRunning = true;
        }

        // Known elites and pending attack flags are dropped because they refer to the situation
        // before death.
        targets.removeAllElements();
        attackPending = false;
        attackPendingAlt = false;

        // ChatUtil.busy is raised only while the revive request is sent and flushed.
        ChatUtil.busy = true;
        ClientSender.getInstance().requestRevive();
        Helper.flush();
        ChatUtil.busy = false;
    }

    /**
     * Changes to a zone slot unless the player is already there. If NPC 13 is present and its
     * status is not 15, the player first walks within 22 units of it. Otherwise this only works in
     * maps 99, 103 and 134 to 137 and needs item 37 or 35, whose inventory index is sent with the
     * request; -1 is sent in the NPC case.
     */
    private static void focusOnSlot(int slot) throws InterruptedException {
        if (GameState2.zoneId == slot)
            return;

        TradeManager.getInstance();
        GameState monster = TradeManager.findNpc(13);
        int skillIndex = -1;

        if (monster != null && monster.status != 15) {
            if (Math.abs(monster.x - GameState.getMe().x) > 22 || Math.abs(monster.y - GameState.getMe().y) > 22) {
                GameState.getMe().moveTo(monster.x, monster.y);
            }
        } else {
            if (GameState2.mapId != 99 && GameState2.mapId != 103
                    && GameState2.mapId != 134 && GameState2.mapId != 135 && GameState2.mapId != 136
                    && GameState2.mapId != 137)
                return;

            skillIndex = GameState.getMe().findItemIndex(37);
            if (skillIndex < 0)
                skillIndex = GameState.getMe().findItemIndex(35);
            if (skillIndex < 0)
                return;
        }

        ClientSender.getInstance().changeZone(slot, skillIndex);
        Helper.flush();
        Thread.sleep(100L);
    }

    /**
     * Picks another zone from the player counts and switches to it. A follower in an active party
     * returns early. When neither NPC 13 nor the item is available, slotIndex just records the
     * current zone.
     */
    protected final void switchToNextSlot(int currentSlot) {
        try {
            if (active && ChatUtil.leaderName != null && !GameState.getMe().name.equals(ChatUtil.leaderName))
                return;

            TradeManager manager = TradeManager.getInstance();

            GameState monster = TradeManager.findNpc(13);
            int skillIndex = -1;

            if (monster != null && monster.status != 15) {
                if (Math.abs(monster.x - GameState.getMe().x) > 22 || Math.abs(monster.y - GameState.getMe().y) > 22) {
                    GameState.getMe().moveTo(monster.x, monster.y);
                }
            } else {
                if (GameState2.mapId != 99 && GameState2.mapId != 103
                        && GameState2.mapId != 134 && GameState2.mapId != 135 && GameState2.mapId != 136
                        && GameState2.mapId != 137) {
                    slotIndex = GameState2.zoneId;
                    return;
                } else {
                    skillIndex = GameState.getMe().findItemIndex(37);
                    if (skillIndex < 0)
                        skillIndex = GameState.getMe().findItemIndex(35);
                    if (skillIndex < 0) {
                        slotIndex = GameState2.zoneId;
                        return;
                    }
                }
            }

            ClientSender.getInstance().openZoneList();
            ChatUtil.clearState();
            int targetSlot = -1;

            // Brings an out-of-range slot back into range: a negative slot becomes the last index,
            // a slot past the end becomes 0.
            if (currentSlot < 0) {
                currentSlot = manager.zonePlayerCounts.length - 1;
            } else if (currentSlot >= manager.zonePlayerCounts.length) {
                currentSlot = 0;
            }

            if (this instanceof RangedTask) {
                // Ranged tasks jump to the start of the next block of 5 zones: with 20 zones, slot
                // 7 gives 10 and slot 17 gives 20 % 20 = 0.
                targetSlot = (currentSlot / 5 + 1) * 5 % manager.zonePlayerCounts.length;
            } else {
                // pick the least crowded zone other than the current one
                int lowestCount = -1;
                // Visits every slot except the current one, starting just after it and wrapping
                // around. Because the test is a strict less-than, ties keep the first slot
                // reached.
                for (int i = (currentSlot + 1) % manager.zonePlayerCounts.length; i != currentSlot; i = (i + 1) % manager.zonePlayerCounts.length) {
                    if (lowestCount == -1 || manager.zonePlayerCounts[i] < lowestCount) {
                        targetSlot = i;
                        lowestCount = manager.zonePlayerCounts[i];
                    }
                }
            }

            ClientSender.getInstance().changeZone(targetSlot, skillIndex);
            // slotIndex is updated right after the request is queued, before any confirmation from
            // the zone change.
            slotIndex = targetSlot;
            Helper.flush();

            // Only the party's first member announces the new zone in chat, in the form "khu
            // <slot>".
            if (queueHeadIsOwn()) {
                ClientSender.getInstance().sendChat(new StringBuffer("khu ").append(targetSlot).toString());
            }

            Thread.sleep(100L);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rejects templates 179, 175 and 202 while their status is 8. A kind of 0 or more also
     * requires that exact template, and a negative kind accepts any template.
     */
    private static boolean isValidTarget(Monster monster, int kind) {
        if ((monster.templateId == 179 || monster.templateId == 175 || monster.templateId == 202) && monster.status == 8)
            return false;
        if (kind >= 0 && monster.templateId != kind)
            return false;
        return true;
    }

    /**
     * Tests bit (1 << category) of the flags for categories 0 to 3; any other category never
     * matches. Example: category 2 with flags 5 gives 5 & 4 = 4, a match.
     */
    private static boolean matchesFlag(int category, int flags) {
        if (category == 0 && (flags & 1) > 0)
            return true;
        if (category == 1 && (flags & 2) > 0)
            return true;
        if (category == 2 && (flags & 4) > 0)
            return true;
        if (category == 3 && (flags & 8) > 0)
            return true;
        return false;
    }

    /**
     * Bit 1 always allows tier 0, filterNormal adds bit 2 for tier 1, and filterBackline adds bit
     * 4 for tier 2. A stationary task gets -1, whose bits match every tier in matchesFlag while
     * isTargetNear then avoids only tier 3 elites.
     */
    public final int buildFlags(boolean filterNormal, boolean filterBackline) {
        if (stationary)
            return -1;

        int flags = 1;
        if (filterNormal)
            flags = 3;
        if (filterBackline)
            flags |= 4;
        return flags;
    }

    /**
     * Moves onto the ground found under the target's spawn point and focuses it, pausing 200 ms
     * when moveTo reports a move. With no ground the focus is cleared, and a null target changes
     * nothing.
     */
    private void approachTarget(Monster target) throws InterruptedException {
        if (target != null) {
            GameState me = GameState.getMe();
            int[] pos = new int[2];
            if (GameState2.findGround(target.spawnX, target.spawnY, pos)) {
                targetX = pos[0];
                targetY = pos[1];
                if (me.moveTo(targetX, targetY)) {
                    Thread.sleep(200L);
                }
                me.mobFocus = target;
            } else {
                me.mobFocus = null;
            }
        }
    }

    /**
     * Turns the last selected victims into attack records, monsters first and then players, each
     * tagged with the attack type for the attacker's class (classId 1 maps to index 0). Nothing
     * happens when both lists are empty.
     */
    public static void dispatchTargets(Attacker attacker) {
        if (selectedTargets.size() > 0 || selectedPlayers.size() > 0) {
            TargetRecord[] records = new TargetRecord[selectedTargets.size() + selectedPlayers.size()];

            for (int i = 0; i < selectedTargets.size(); i++) {
                records[i] = new TargetRecord();
                records[i].attackType = TradeManager.attackTypes[attacker.classId - 1];
                records[i].mob = (Monster) selectedTargets.elementAt(i);
            }

            for (int i = 0; i < selectedPlayers.size(); i++) {
                records[i + selectedTargets.size()] = new TargetRecord();
                records[i + selectedTargets.size()].attackType = TradeManager.attackTypes[attacker.classId - 1];
                records[i + selectedTargets.size()].player = (GameState) selectedPlayers.elementAt(i);
            }

            // With several victims, the first one is the origin and the positions of records 1 to
            // 6 at most are passed to PathPlanner with the player's facing. The break runs after
            // the sixth point is added.
            if (records.length > 1) {
                Point origin = new Point();
                if (records[0].mob != null)
                    origin = new Point(records[0].mob.x, records[0].mob.y);
                else if (records[0].player != null)
                    origin = new Point(records[0].player.x, records[0].player.y);

                ItemList waypoints = new ItemList();
                for (int i = 1; i < records.length; i++) {
                    if (records[i].mob != null)
                        waypoints.addElement(new Point(records[i].mob.x, records[i].mob.y));
                    else if (records[i].player != null)
                        waypoints.addElement(new Point(records[i].player.x, records[i].player.y));

                    if (i > 5)
                        break;
                }

                PathPlanner.plan(waypoints, origin, GameState.getMe().getDirection());
            }

            GameState.getMe().attackTargets = records;
        }
    }

    /**
     * True only in an active party whose first member is this player; used to decide who announces
     * zone and map changes.
     */
    private boolean queueHeadIsOwn() {
        if (!active || TradeManager.party.size() <= 0)
            return false;
        return ((PartyMember) TradeManager.party.firstElement()).playerId == GameState.getMe().id;
    }

    /**
     * True only in an active party whose first member is someone else; runCombatStep uses it to
     * make followers catch up with that first member.
     */
    protected final boolean queueHeadIsOther() {
        if (!active || TradeManager.party.size() <= 0)
            return false;
        return ((PartyMember) TradeManager.party.firstElement()).playerId != GameState.getMe().id;
    }

    /**
     * With a zone list, moves to the next listed zone and wraps around: with 3 zones, index 2 goes
     * to 0. Otherwise it calls switchToNextSlot from the current zone.
     */
    private void advanceSlotIndex() throws InterruptedException {
        if (ChatUtil.useZoneList) {
            int[] headers = ChatUtil.zoneList;
            ChatUtil.zoneListIndex = (ChatUtil.zoneListIndex + 1) % headers.length;
            slotIndex = headers[ChatUtil.zoneListIndex];
            focusOnSlot(slotIndex);
            if (queueHeadIsOwn()) {
                ClientSender.getInstance().sendChat(new StringBuffer("khu ").append(slotIndex).toString());
            }
        } else {
            switchToNextSlot(GameState2.zoneId);
        }
    }

    /**
     * Reports whether an elite this task should avoid has its spawn within 200 units of (x, y) on
     * both axes. Tier 1 counts when flag bit 2 is off, tier 2 when bit 4 is off, and tier 3 for
     * any task that is neither ranged nor melee.
     */
    public final boolean isTargetNear(int flags, int x, int y) {
        // Flags of 4 or more have bit 4 set, and then nothing counts as near, so tasks that fight
        // tier 2 never avoid elites here.
        if (flags >= 4)
            return false;

        for (int i = 0; i < targets.size(); i++) {
            Monster target = (Monster) targets.elementAt(i);
            boolean match;

            if (target.tier == 3) {
                match = !(this instanceof RangedTask) && !(this instanceof MeleeTask);
            } else {
                match = (target.tier == 1 && (flags & 2) == 0) || (target.tier == 2 && (flags & 4) == 0);
            }

            if (match && MathUtil.abs(x - target.spawnX) <= 200 && MathUtil.abs(y - target.spawnY) <= 200) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reports a hostile tracked player within 300 units on both axes; always false when avoiding
     * players is off or for ranged tasks.
     */
    public final boolean isPlayerNear(int x, int y) {
        if (!GameState.avoidPlayers || this instanceof RangedTask)
            return false;

        for (int i = 0; i < nearbyPlayers.size(); i++) {
            GameState player = (GameState) nearbyPlayers.elementAt(i);
            if (MathUtil.abs(x - player.x) <= 300 && MathUtil.abs(y - player.y) <= 300)
                return true;
        }

        return false;
    }

    /**
     * Finds the closest live monster inside a box around (x, y): x within player width + 10 on
     * each side, y from height plus an offset above to at most 30 below. Example: width 20 gives x
     * - 30 to x + 30.
     */
    private static Monster findNearestTarget(int x, int y) {
        Monster nearest = null;
        GameState me = GameState.getMe();
        int minX = x - me.getWidth() - 10;
        int maxX = x + me.getWidth() + 10;
        // Class ids 0, 1, 3 and 5 extend the box 40 units upward, except in view mode 1.
        int heightOffset = me.charClass.id == 0 || me.charClass.id == 1 || me.charClass.id == 3 || me.charClass.id == 5 ? 40 : 0;
        if (TradeManager.viewMode == 1)
            heightOffset = 0;
        int minY = y - me.getHeight() - heightOffset;
        int maxY = y + me.getHeight();
        if (maxY > y + 30)
            maxY = y + 30;
        int minDistance = -1;

        for (int i = 0; i < TradeManager.mobs.size(); i++) {
            Monster target = (Monster) TradeManager.mobs.elementAt(i);
            int dx = Math.abs(x - target.x);
            int dy = Math.abs(y - target.y);
            // Distance is the larger axis difference, and a strict less-than keeps the first
            // monster listed among equals.
            int distance = dx > dy ? dx : dy;

            if (minX <= target.x && target.x <= maxX && minY <= target.y && target.y <= maxY
                    && target.status != 0 && target.status != 1) {
                if (minDistance == -1 || distance < minDistance) {
                    minDistance = distance;
                    nearest = target;
                }
            }
        }

        return nearest;
    }

    /**
     * Tries each waypoint once, starting after the current index, and stops at the first one with
     * a monster in reach and no avoided elite or hostile player near it. There the player moves,
     * focuses and selects that monster.
     */
    private void huntNextTarget(int flags, boolean allowDodge) throws InterruptedException {
        int checked = 0;
        do {
            // After every waypoint was tried once with none free, the task stays put until a
            // later step.
            if (checked++ == ChatUtil.waypointXs.size()) {
                return;
            }
            ChatUtil.waypointIndex++;
            // Wrapping past the last waypoint also changes zone when allowed, so a full lap of
            // waypoints ends in a new zone.
            if (ChatUtil.waypointIndex == ChatUtil.waypointXs.size()) {
                ChatUtil.waypointIndex = 0;
                if (GameState.autoChangeZone && allowDodge) {
                    advanceSlotIndex();
                }
            }

            // These locals hide the targetX/targetY fields, so the waypoint does not change the
            // task's saved position.
            int targetX = ((Integer) ChatUtil.waypointXs.elementAt(ChatUtil.waypointIndex)).intValue();
            int targetY = ((Integer) ChatUtil.waypointYs.elementAt(ChatUtil.waypointIndex)).intValue();
            Monster nearest = findNearestTarget(targetX, targetY);

            if (!isTargetNear(flags, targetX, targetY) && !isPlayerNear(targetX, targetY)) {
                if (nearest != null) {
                    GameState.getMe().moveTo(targetX, targetY);
                    GameState.getMe().mobFocus = nearest;
                    ClientSender.getInstance().selectMob(nearest.id);
                    Thread.sleep(100L);
                    return;
                }
            }
        } while (true);
    }

    /**
     * Shows the dodge message and, when zone changes are allowed for this player, changes zone;
     * true tells the caller to end the current step.
     */
    private boolean dodge(boolean allowDodge) throws InterruptedException {
        TradeManager.showMessage("Né");
        if (GameState.autoChangeZone && allowDodge) {
            advanceSlotIndex();
            return true;
        }
        return false;
    }

    /**
     * Runs one combat step in a fixed order: waypoint start, dodging, retargeting, revive duty for
     * class 6, elite hunting, skill choice and the attack. Each early return ends the step, and a
     * later call picks up from the new state.
     */
    protected final void runCombatStep(int targetCode, int flags) {
        try {
            GameState leader = TradeManager.party.size() > 0 ? ((PartyMember) TradeManager.party.firstElement()).character : null;
            GameState me = GameState.getMe();

            // Only a player outside an active party, a party with no named leader, or the named
            // leader itself may dodge and change zone.
            boolean allowDodge = !active || ChatUtil.leaderName == null || me.name.equals(ChatUtil.leaderName);
            boolean isLeader = queueHeadIsOwn();
            boolean isFollower = queueHeadIsOther();

            Monster currentTarget = me.mobFocus;

            // A waypoint index below 0 means no waypoint has been chosen since reset, so the first
            // one is picked here and any old focus is dropped.
            if (ChatUtil.useWaypoints && ChatUtil.waypointXs.size() > 0 && ChatUtil.waypointIndex < 0) {
                huntNextTarget(flags, allowDodge);
                currentTarget = null;
            }

            // A pending attack flag for a tier the flags do not allow forces a dodge.
            if ((attackPending && (flags & 2) == 0) || (attackPendingAlt && (flags & 4) == 0)) {
                attackPending = false;
                attackPendingAlt = false;
                if (dodge(allowDodge))
                    return;
                currentTarget = null;
            }

            if (isTargetNear(flags, me.x, me.y) || isPlayerNear(me.x, me.y)) {
                if (dodge(allowDodge))
                    return;
                currentTarget = null;
            }

            // A new target is sought when the current one is gone, dead, of the wrong template or
            // tier, or when more than 5000 ms passed since the last attack.
            if (currentTarget == null || currentTarget.status == 0 || !isValidTarget(currentTarget, targetCode)
                    || !matchesFlag(currentTarget.tier, flags) || System.currentTimeMillis() - lastAttackTime > 5000L) {

                if (ChatUtil.useWaypoints && ChatUtil.waypointXs.size() > 0) {
                    huntNextTarget(flags, allowDodge);
                } else {
                    // A follower more than 200 units from the party's first member jumps to that
                    // member, but only onto a tile with flag bit 2.
                    if (isFollower && leader != null) {
                        if (Math.abs(me.x - leader.x) > 200 || Math.abs(me.y - leader.y) > 200) {
                            if ((GameState2.getTileFlags(leader.x, leader.y) & 2) > 0) {
                                me.moveTo(leader.x, leader.y);
                            }
                        }
                    }

                    if (!(this instanceof MeleeTask)) {
                        int originX = me.x;
                        int originY = me.y;
                        GameState anchor = leader;

                        int refX = originX, refY = originY;
                        AutoTask task = AutoTask.this;
                        Monster best = null;
                        int bestTime = -1;
                        int bestRange = -1;
                        int bestZone = -1;
                        ItemList pool = TradeManager.mobs;
                        int[] posBuffer = new int[2];

                        for (int i = 0; i < pool.size(); i++) {
                            Monster target = (Monster) pool.elementAt(i);
                            if (target == null || target.hp <= 0 || target.status == 0 || target.status == 1 || !isValidTarget(target, targetCode) || !matchesFlag(target.tier, flags)) {
                                continue;
                            }
                            // With another player as party anchor, monsters spawned more than 500
                            // units from that anchor are skipped.
                            if (anchor != null && anchor.id != GameState.getMe().id && MathUtil.distance(target.spawnX, target.spawnY, anchor.x, anchor.y) > 500) {
                                continue;
                            }
                            if (task.isTargetNear(flags, target.x, target.y) || task.isPlayerNear(target.x, target.y)) {
                                continue;
                            }
                            // Stationary tasks prefer the lowest tier, then the smallest spawn y,
                            // then the smallest spawn x; here bestTime holds spawn y and bestZone
                            // holds spawn x.
                            if (task.stationary) {
                                if (bestTime == -1 || target.tier < bestRange || target.tier == bestRange && ((target.spawnY < bestTime) || (target.spawnY == bestTime && target.spawnX < bestZone))) {
                                    bestRange = target.tier;
                                    bestTime = target.spawnY;
                                    bestZone = target.spawnX;
                                    best = target;
                                }
                            } else {
                                // Moving tasks need a skill reaching at least 50 vertically or
                                // ground under the spawn point. They prefer the highest tier, then
                                // the nearest: a tier 1 monster 300 away beats a tier 0 monster 50
                                // away.
                                if ((AutoTask.skill != null && AutoTask.skill.getRangeY() >= 50) || GameState2.findGround(target.spawnX, target.spawnY, posBuffer)) {
                                    int dist = MathUtil.distance(refX, refY, target.spawnX, target.spawnY);
                                    if (ChatUtil.huntRadius == -1 || MathUtil.distance(ChatUtil.huntCenterX, ChatUtil.huntCenterY, target.spawnX, target.spawnY) <= ChatUtil.huntRadius) {
                                        if (bestTime == -1 || target.tier > bestRange || target.tier == bestRange && dist < bestTime) {
                                            bestRange = target.tier;
                                            bestTime = dist;
                                            best = target;
                                        }
                                    }
                                }
                            }
                        }
                        currentTarget = best;

                        // With no target and more than 500 ms since the last attack, the task
                        // moves on unless some item is still worth picking up.
                        if (best == null && System.currentTimeMillis() - lastAttackTime > 500L) {
                            boolean skipPickup = this instanceof RangedTask || ChatUtil.noPickup;
                            boolean hasItem = false;

                            if (!skipPickup) {
                                GameState player = GameState.getMe();
                                int pickupRange = ChatUtil.pickupRange < 0 ? -1 : ChatUtil.pickupRange;

                                for (int i = 0; i < TradeManager.items.size(); i++) {
                                    GroundItem item = (GroundItem) TradeManager.items.elementAt(i);
                                    // Class 1 players always count item 218. Other items need the
                                    // pickup filter plus more than 2 free slots, type 19, or a
                                    // stackable item already held, and must lie within the pickup
                                    // range when one is set.
                                    if (!item.picked && (player.charClass.id == 1 && item.template.id == 218
                                            || ChatUtil.shouldPickup(item.template) && (player.getFreeSlots() > 2 || item.template.type == 19 || item.template.stackable && player.hasItem(item.template.id)))
                                            && (pickupRange < 0 || MathUtil.distance(player.x, player.y, item.dropX, item.dropY) < pickupRange)) {
                                        if (!isPlayerNear(item.x, item.y)) {
                                            hasItem = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (!hasItem) {
                                if (GameState.autoChangeZone && allowDodge) {
                                    // Stationary tasks move to the next map and clear the saved
                                    // position. Other tasks keep their spot, change zone, and walk
                                    // back to it there.
                                    if (stationary) {
                                        int nextMap = GameState2.nextMapIndex(GameState2.mapId);
                                        if (nextMap >= 0) {
                                            mapIndex = nextMap;
                                            if (isLeader) {
                                                ClientSender.getInstance().sendChat(new StringBuffer("map ").append(nextMap).toString());
                                            }
                                        }
                                        targetY = -1;
                                        targetX = -1;
                                        Thread.sleep(500L);
                                    } else {
                                        targetX = me.x;
                                        targetY = me.y;
                                        advanceSlotIndex();
                                        me.moveTo(targetX, targetY);
                                    }
                                }
                                Thread.sleep(100L);
                                return;
                            }
                        }

                        approachTarget(currentTarget);
                    }
                }
            }

            // A class 6 player uses the first skill of type 4 on the first dead party member,
            // getting within 50 units first. The cooldown is recorded by hand and the step ends.
            if (GameState.autoReviveParty && TradeManager.party.size() > 0 && me.charClass.id == 6 && me.hp > 0) {
                Skill revive = null;
                for (int i = 0; i < me.skills.size(); i++) {
                    Skill skill = (Skill) me.skills.elementAt(i);
                    if (skill != null && skill.template.type == 4) {
                        revive = skill;
                        break;
                    }
                }

                if (revive != null && !revive.isCoolingDown()) {
                    for (int i = 0; i < TradeManager.party.size(); i++) {
                        PartyMember member = (PartyMember) TradeManager.party.elementAt(i);
                        if (member.playerId != me.id && member.character != null && member.character.hp <= 0) {
                            GameState corpse = member.character;
                            if (Math.abs(me.x - corpse.x) > 50 || Math.abs(me.y - corpse.y) > 50) {
                                me.moveTo(corpse.x, corpse.y);
                            }
                            Thread.sleep(500L);
                            ClientSender.getInstance().revivePlayer(member.playerId);
                            revive.lastUseTime = System.currentTimeMillis();
                            revive.used = true;
                            me.startEffect(TradeManager.skillEffects[revive.template.id], 0);
                            Thread.sleep(1000L);
                            return;
                        }
                    }
                }
            }

            // With elite hunting on, a moving task with no target, or a tier 0 target while flags
            // allow elites, takes the first live allowed elite from targets.
            if (GameState.huntElites && !stationary && (currentTarget == null || currentTarget.tier == 0 && (flags & 6) != 0)) {
                boolean allowNormal = (flags & 2) != 0;
                boolean allowBack = (flags & 4) != 0;

                for (int i = 0; i < targets.size(); i++) {
                    Monster monster = (Monster) targets.elementAt(i);
                    if (monster.hp > 0 && monster.status != 0 && monster.status != 1 && !isTargetNear(flags, monster.x, monster.y)
                            && !isPlayerNear(monster.x, monster.y) && isValidTarget(monster, targetCode)
                            && (allowNormal && monster.tier == 1 || allowBack && monster.tier == 2)) {
                        currentTarget = monster;
                        approachTarget(currentTarget);
                        break;
                    }
                }
            }

            // Nothing is sent without a skill and a target of the allowed template and tier.
            if (skill == null || currentTarget == null || targetCode != -1 && currentTarget.templateId != targetCode || !matchesFlag(currentTarget.tier, flags))
                return;

            Skill attack = skill;
            // With buffs on, the first ready skill in list order replaces the default attack: a
            // type 2 buff whose effect type is not active yet, or any type 3 skill. Ids 67 to 72
            // and 31 are skipped unless allowed.
            if (GameState.useBuffs) {
                for (int i = 0; i < me.skills.size(); i++) {
                    Skill skill = (Skill) me.skills.elementAt(i);
                    if (skill != null && !skill.isCoolingDown()) {
                        if (skill.template.type == 2) {
                            if ((GameState.allowSpecialBuffs || skill.template.id < 67 || skill.template.id > 72)
                                    && (GameState.allowSkill31 || skill.template.id != 31)) {
                                boolean inUse = false;
                                for (int j = 0; j < me.effects.size(); j++) {
                                    BuffEntry buff = (BuffEntry) me.effects.elementAt(j);
                                    if (buff != null && buff.template.type == skill.template.effectType) {
                                        inUse = true;
                                        break;
                                    }
                                }
                                if (!inUse) {
                                    attack = skill;
                                    break;
                                }
                            }
                        } else if (skill.template.type == 3) {
                            attack = skill;
                            break;
                        }
                    }
                }
            }

            if (!(this instanceof MeleeTask)) {
                // Non-melee tasks using a type 1 or 3 skill move closer when the target's spawn is
                // outside the skill's range on either axis.
                if (attack.template.type == 1 || attack.template.type == 3) {
                    if (GameState.abs(me.x - currentTarget.spawnX) > attack.getRangeX() ||
                            GameState.abs(me.y - currentTarget.spawnY) > attack.getRangeY()) {
                        approachTarget(currentTarget);
                    }
                }
            }

            if (attack.template.type == 2 || attack.template.type == 3) {
                Thread.sleep(500L);
            }

            ClientSender.getInstance().selectSkill(attack.template.id);
            selectedTargets.removeAllElements();
            selectedPlayers.removeAllElements();

            // Type 2 skills are cast on the player. Others hit the target plus live monsters
            // spawned within 100 units across and 50 units up or down of it, up to the skill's
            // maximum target count.
            if (attack.template.type == 2) {
                ClientSender.getInstance().useSelfSkill();
            } else {
                selectedTargets.addElement(currentTarget);

                for (int i = 0; i < TradeManager.mobs.size() && selectedTargets.size() + selectedPlayers.size() < attack.getMaxTargets(); i++) {
                    Monster target = (Monster) TradeManager.mobs.elementAt(i);
                    if (target.status != 1 && target.status != 0 && !target.equals(currentTarget)
                            && currentTarget.spawnX - 100 <= target.spawnX && target.spawnX <= currentTarget.spawnX + 100
                            && currentTarget.spawnY - 50 <= target.spawnY && target.spawnY <= currentTarget.spawnY + 50
                            && matchesFlag(target.tier, flags) && (targetCode == -1 || target.templateId == targetCode)) {
                        if (!target.excluded) {
                            selectedTargets.addElement(target);
                        }
                    }
                }

                ClientSender.getInstance().attack(selectedTargets, selectedPlayers, 1);
            }

            // Cooldown bookkeeping and the effect only run when the cooldown has passed, so a
            // skill sent early does not restart its timer.
            if (System.currentTimeMillis() - attack.lastUseTime >= attack.cooldown) {
                attack.lastUseTime = System.currentTimeMillis();
                attack.used = true;
                if (!ChatUtil.lowGraphics) {
                    me.startEffect(TradeManager.skillEffects[attack.template.id], 0);
                }
            }

            // Set after every attack, including self casts; the 500 ms and 5000 ms checks above
            // measure from here.
            lastAttackTime = System.currentTimeMillis();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks up the nearest eligible item, then returns the player to the previous spot and focus.
     * Items of template -1 count too, and class 1 players take item 218 without the slot or player
     * checks.
     */
    protected final void pickupItems() {
        try {
            if (ChatUtil.noPickup || System.currentTimeMillis() - lastPickupTime < 500L)
                return;

            GameState me = GameState.getMe();
            me.itemFocus = null;

            GroundItem best = null;
            // the pickup range, if set, caps the distance of the chosen item
            int bestDistance = ChatUtil.pickupRange < 0 ? -1 : ChatUtil.pickupRange;

            for (int i = 0; i < TradeManager.items.size(); i++) {
                GroundItem item = (GroundItem) TradeManager.items.elementAt(i);
                if (!item.picked && (me.charClass.id == 1 && item.template.id == 218 || (ChatUtil.shouldPickup(item.template) || item.template.id == -1)
                        && (me.getFreeSlots() > 2 || item.template.type == 19 || item.template.stackable && me.hasItem(item.template.id))
                        && !isPlayerNear(item.x, item.y))) {
                    int distance = MathUtil.distance(me.x, me.y, item.dropX, item.dropY);
                    if (bestDistance < 0 || distance < bestDistance) {
                        best = item;
                        bestDistance = distance;
                    }
                }
            }

            if (best != null) {
                int prevX = me.x;
                int prevY = me.y;
                Monster prevTarget = me.mobFocus;

                me.moveTo(best.x, best.y);
                ClientSender.getInstance().pickItem(best.id);
                ChatUtil.onPickup();
                // The item is marked picked at once, so neither this method nor runCombatStep's
                // item check counts it again.
                best.picked = true;

                me.moveTo(prevX, prevY);
                me.mobFocus = prevTarget;

                lastPickupTime = System.currentTimeMillis();
                Thread.sleep(50L);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Implemented by each concrete task with its own sequence of helper calls.
     */
    protected abstract void execute();

    public String toString() {
        return "";
    }

    /**
     * Nulls the shared lists and the skill; cinitclone must run before any task uses them again.
     */
    public static void clears() {
        skill = null;
        attackPending = false;
        attackPendingAlt = false;
        targets = null;
        nearbyPlayers = null;
        cooldownActive = false;
        cooldownStart = 0L;
        autoRunning = false;
        selectedTargets = null;
        selectedPlayers = null;
        lastPickupTime = 0L;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable leaves unchanged; the return
        // type only lets callers write "throw sneakyThrow(...)" to end a method.
        throw (T) thrown;
    }
}
