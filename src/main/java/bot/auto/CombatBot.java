package bot.auto;

/**
 * Base class for the automatic combat routines.
 *
 * <p>Holds the shared target bookkeeping (elite and boss mobs, hostile
 * players, the targets of the last attack) and the steps that subclasses
 * combine in {@link #runTick()}: changing map and zone, choosing and
 * attacking a mob, reviving and picking up items.</p>
 */
public abstract class CombatBot {

    public CombatBot nextBot;

    // Dodge requests for tier-1 / tier-2 mobs; cleared when that tier is not enabled
    public static boolean pendingLeftAction;
    public static boolean pendingRightAction;

    // Elite and boss mobs seen on the map
    public static ObjectList combatTargets;

    private static ObjectList enemies;
    public int targetX;
    public int targetY;
    public int mapId;

    // Party mode: only the named leader picks zones; the first party member announces them
    public boolean active;
    // Map-sweep mode: takes mobs in map order and moves on to the next map
    protected boolean disabled;
    protected int currentTarget; // current zone index
    // Current skill used by this bot
    public static Skill currentSkill;
    // Time of the last attack
    private long lastActionTime = 0;

    /**
     * Adds a mob to the combat target list if it is a tier-1 or tier-2 mob
     * (10 or 100 times its template's HP); tier-3 mobs are not added here.
     *
     * @param mob the mob to evaluate
     */
    public static void addCombatTarget(Mob mob) {
        if (mob.status == 0
                || mob.tier == 3
                || mob.maxHp == mob.getTemplate().maxHp) {
            return;
        }

        // Classify by max HP: x10 is tier 1, x100 is tier 2
        if (mob.tier == 0) {
            if (mob.maxHp == 10 * mob.getTemplate().maxHp) mob.tier = 1;
            else if (mob.maxHp == 100 * mob.getTemplate().maxHp) mob.tier = 2;
            else return; // Neither tier 1 nor tier 2
        }

        if (!combatTargets.contains(mob)) {
            combatTargets.addElement(mob);
        }
    }
    /**
     * Removes a mob from the combat target list.
     *
     * @param mob the mob to remove
     */
    public static void removeCombatTarget(Mob mob) {
        combatTargets.removeElement(mob);
    }
    /** Clears all combat targets. */
    public static void clearCombatTargets() {
        combatTargets.removeAllElements();
    }

    /**
     * Tracks a player who is in pk mode or targets the local player.
     *
     * @param who the player to check
     */
    public static void trackEnemy(PlayerData who) {
        if (who == PlayerData.getMyPlayer()) return;
        if (enemies.contains(who)) {
            // No longer hostile — stop tracking
            if (who.pkType != 3 && who.attackTargetId != PlayerData.getMyPlayer().charId)
                enemies.removeElement(who);
        } else if (who.pkType == 3 || who.attackTargetId == PlayerData.getMyPlayer().charId) {
            enemies.addElement(who);
            // Warn user when an enemy gets close
            if (ChatUtils.enemyAlert && MathUtil.abs(PlayerData.getMyPlayer().x - who.x) <= 300
                    && MathUtil.abs(PlayerData.getMyPlayer().y - who.y) <= 300)
                ChatUtils.warnEnemy();
        }
    }
    /** Clears all tracked enemies. */
    public static void clearEnemies() {
        enemies.removeAllElements();
    }

    /**
     * Resets the bot to its initial state.
     */
    public void reset() {
        mapId = -1;
        currentTarget = -1;
        disabled = false;
        PlayerData.getMyPlayer();
        PlayerData.getMyPlayer();
        System.currentTimeMillis();
        active = false;

        ChatUtils.huntIndex = -1;
        ChatUtils.zoneIndex = 0;

        currentSkill = PlayerData.getMyPlayer().selectedSkill;

        resetState();
    }

    /** Resets internal state (targets, pending actions). */
    protected void resetState() {
        targetX = -1;
        targetY = -1;
        pendingLeftAction = false;
        pendingRightAction = false;
    }

    /**
     * Runs one step of the bot's behaviour.
     */
    protected abstract void runTick();

    public String toString() {
        return "";
    }

    /**
     * Goes to a map and zone, then optionally to a position.
     *
     * @param targetMapId destination map ID
     * @param targetSpot  zone to enter; -1 picks one, below -1 keeps the zone
     * @param targetX     destination X coordinate, non-positive for none
     * @param targetY     destination Y coordinate, non-positive for none
     */
    protected final void actOnTarget(int targetMapId, int targetSpot,
            int targetX, int targetY) {
        try {
            // Maps 139-148 are left through followAlly
            if (targetMapId <= 73
                    && (MapInfo.currentMapId >= 139 && MapInfo.currentMapId <= 148)) {
                followAlly();
                return;
            }

            if (MapInfo.currentMapId != targetMapId) {
                if (MapInfo.goToMap(targetMapId)) {
                    Thread.sleep(100);
                } else {
                    // Not there yet: wait longer while the map is changing
                    if (MapInfo.isChangingMap(targetMapId)) Thread.sleep(1000);
                    return;
                }
            }

            if (targetSpot == -1) {
                if (ChatUtils.useZoneList) {
                    int[] hunts = ChatUtils.zoneList;
                    ChatUtils.zoneIndex = 0;
                    currentTarget = hunts[0];
                    approachTarget(this.currentTarget);
                } else {
                    switchSpot(targetSpot);
                }
            } else if (targetSpot >= 0) {
                approachTarget(targetSpot);
            }

            // Move to the given position and target the mob nearest to it
            if (targetX > 0 && targetY > 0) {
                PlayerData.getMyPlayer().teleportTo(targetX, targetY);
                PlayerData.getMyPlayer().targetMob = findMobAt(targetX, targetY);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Moves away from character 13 (or down to the ground line while
     * holding item 35 or 37) and waits up to five seconds while still alive.
     */
    protected final void followAlly() {
        try {
            PlayerData local = PlayerData.getMyPlayer();

            if (local.y < MapInfo.groundY && local.hp > 0) {
                // Remember the current position
                this.targetX = local.x;
                this.targetY = local.y;
            } else {
                this.targetX = -1;
                this.targetY = -1;
            }

            restorePosition = false; // Keep this target on the next revive

            if (local.hasItem(2 * 18 + 1)
                    || local.hasItem(2 * 17 + 1)) {
                local.teleportTo(local.x, MapInfo.groundY);
            } else {
                // Step aside when character 13 is close
                TradeManager.getInstance();
                PlayerData leader = TradeManager.findCharacter(13);
                if (leader != null
                        && Math.abs(leader.x - local.x) <= 200
                        && Math.abs(leader.y - local.y) <= 200) {
                    int farX = leader.x > 200
                            ? leader.x - 200
                            : leader.x + 200;
                    local.teleportTo(farX, leader.y);
                }
                NetworkSender.getInstance().requestZoneInfo();
            }

            // Wait up to 5 s while still alive
            long walkStart = System.currentTimeMillis();
            while (local.hp > 0
                    && System.currentTimeMillis() - walkStart < 5000) {
                Thread.sleep(100);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // When false, the next revive keeps the saved target position once
    public static boolean restorePosition;

    /**
     * Handles death — waits for revive, then resets combat state.
     */
    protected final void handleRevive() {
        PlayerData local = PlayerData.getMyPlayer();
        // Already waiting for a party revive
        if (waitingRevive) {
            if (System.currentTimeMillis() - reviveWaitStart < 1500)
                return;
            waitingRevive = false;
        } else if (PlayerData.partyRevive && TradeManager.partyMembers.size() > 0) {
            // A living class-6 party member may revive us
            for (int i = 0; i < TradeManager.partyMembers.size(); i++) {
                PartyMember m = (PartyMember) TradeManager.partyMembers.elementAt(i);
                if (m.charId == local.charId) continue;
                if (m.player != null && m.player.hp > 0
                        && m.player.classInfo.id
                        == 6) {
                    TradeManager.showMessage("Chờ hồi sinh!");
                    reviveWaitStart = System.currentTimeMillis();
                    waitingRevive = true;
                    return;
                }
            }
        }
        if (restorePosition) {
            targetX = local.x;
            targetY = local.y;
        } else {
            // Keep the saved target this once
            restorePosition = true;
        }
        combatTargets.removeAllElements();
        pendingLeftAction = false;
        pendingRightAction = false;
        ChatUtils.reviving = true;
        NetworkSender.getInstance().requestRespawn();
        Refresher.waitUpdate();
        ChatUtils.reviving = false;
    }

    // Changes to the given zone through character 13 or, on maps 99, 103
    // and 134-137, with item 37 or 35
    private void approachTarget(int spot) throws InterruptedException {
        if (MapInfo.currentZone == spot)
            return;

        TradeManager.getInstance();
        PlayerData ally = TradeManager.findCharacter(13);
        int partyId = -1;
        if (ally != null && ally.state != 15) {
            if (Math.abs(ally.x - PlayerData.getMyPlayer().x) > 22
                    || Math.abs(ally.y - PlayerData.getMyPlayer().y) > 22) {
                PlayerData.getMyPlayer().teleportTo(ally.x, ally.y);
            }
        } else {
            if (MapInfo.currentMapId == 99
                    || MapInfo.currentMapId == 103
                    || MapInfo.currentMapId == 134
                    || MapInfo.currentMapId == 135
                    || MapInfo.currentMapId == 136
                    || MapInfo.currentMapId == 137) {
                partyId = PlayerData.getMyPlayer().getItemIndex(2 * 18 + 1);
                if (partyId < 0) {
                    partyId = PlayerData.getMyPlayer().getItemIndex(2 * 17 + 1);
                    if (partyId < 0)
                        return;
                }
            } else {
                return;
            }
        }
        NetworkSender.getInstance().changeZone(spot, partyId);
        Refresher.waitUpdate();

        Thread.sleep(100);
    }

    // Moves to the least crowded zone (casters: the next block of five)
    protected final void switchSpot(int targetSpot) {
        try {
            // In party mode only the named leader chooses the zone
            if (active && ChatUtils.leaderName != null
                    && !PlayerData.getMyPlayer().name.equals(
                        ChatUtils.leaderName) != false) return;

            TradeManager manager = TradeManager.getInstance();
            PlayerData npc = TradeManager.findCharacter(13);
            int partyId = -1;
            if (npc != null && npc.state != 15) {
                if (Math.abs(npc.x - PlayerData.getMyPlayer().x) > 22
                        || Math.abs(npc.y - PlayerData.getMyPlayer().y) > 22) {
                    PlayerData.getMyPlayer().teleportTo(npc.x, npc.y);
                }
            } else {
                if (MapInfo.currentMapId == 99
                        || MapInfo.currentMapId == 103
                        || MapInfo.currentMapId == 134
                        || MapInfo.currentMapId == 135
                        || MapInfo.currentMapId == 136
                        || MapInfo.currentMapId == 137) {
                    partyId = PlayerData.getMyPlayer().getItemIndex(2 * 18 + 1);
                    if (partyId < 0) {
                        partyId = PlayerData.getMyPlayer().getItemIndex(2 * 17 + 1);
                        if (partyId < 0) {
                            this.currentTarget = MapInfo.currentZone;
                            return;
                        }
                    }
                } else {
                    this.currentTarget = MapInfo.currentZone;
                    return;
                }
            }
            NetworkSender.getInstance().requestZoneInfo();
            ChatUtils.waitZoneInfo();
            int tSpot = -1;
            if (targetSpot < 0) {
                targetSpot = manager.zonePlayerCounts.length - 1;
            } else if (targetSpot >= manager.zonePlayerCounts.length) {
                targetSpot = 0;
            }

            if (!(this instanceof CasterBot)) {
                int min = -1;
                for (int j = (targetSpot + 1) % manager.zonePlayerCounts.length;
                        j != targetSpot;
                        j = (j + 1) % manager.zonePlayerCounts.length) {
                    if (min == -1 || manager.zonePlayerCounts[j] < min) {
                        tSpot = j;
                        min = manager.zonePlayerCounts[j];
                    }
                }
            } else {
                // First zone of the next block of five
                tSpot = (targetSpot / 5 + 1) * 5 % manager.zonePlayerCounts.length;
            }
            NetworkSender.getInstance().changeZone(tSpot, partyId);
            this.currentTarget = tSpot;
            Refresher.waitUpdate();
            // Tell the party which zone we moved to
            if (hasOwnPendingInvite())
                NetworkSender.getInstance().sendChat(
                        new StringBuffer(
                                "khu ").append(tSpot).toString());
            Thread.sleep(100);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Checks whether a mob may be attacked: mobs 175, 179 and 202 in
     * status 8 never, others only when they match the requested type.
     *
     * @param mob       the mob to check
     * @param kind required mob type, or negative for any
     * @return {@code true} if mob should be engaged
     */
    private static boolean isAttackable(Mob mob, int kind) {
        if ((mob.templateId == 0xB3
                || mob.templateId == 0xAF
                || mob.templateId == 0xCA)
                && mob.status == 8) {
            return false;
        }
        return kind < 0 || mob.templateId == kind;
    }

    /**
     * Checks whether the mob tier is enabled in the target flags.
     *
     * @param tier mob tier (0 to 3)
     * @param flags    target flags, one bit per tier
     * @return {@code true} if the tier's bit is set
     */
    private static boolean hasAttackFlag(int tier, int flags) {
        return ((tier == 0 && (flags & 1) > 0)
                || (tier == 1 && (flags & 2) > 0)
                || (tier == 2 && (flags & 4) > 0)
                || (tier == 3 && (flags & 8) > 0));
    }

    /**
     * Builds the target flags; -1 in map-sweep mode.
     *
     * @param warDefense   also target tier-1 mobs
     * @param includeHaste also target tier-2 mobs
     */
    public final int buildFlags(boolean warDefense, boolean includeHaste) {
        if (disabled) return -1;
        int flags = 1;
        if (warDefense) flags |= 2;
        if (includeHaste) flags |= 4;
        return flags;
    }

    /**
     * Moves next to the mob and makes it the player's target; clears the
     * target when no standing point is found.
     *
     * @param target the mob to approach
     * @throws InterruptedException if the wait is interrupted
     */
    private void walkToTarget(Mob target) throws InterruptedException {
        if (target == null) return;
        PlayerData local = PlayerData.getMyPlayer();
        int[] standPoint = new int[2];
        if (MapInfo.findStandPoint(target.posX, target.posY, standPoint)) {
            if (local.teleportTo(targetX = standPoint[0], targetY = standPoint[1])) {
                Thread.sleep(200);
            }
            local.targetMob = target;
        } else {
            local.targetMob = null;
        }
    }

    // Mobs and players hit by the last attack
    private static ObjectList skillTargets;
    private static ObjectList playerSkillTargets;
    /**
     * Stores the targets of the last attack on the local player and orders
     * their positions into a path.
     *
     * @param local the group slot whose owner attacks
     */
    public static void sendSkillTargets(GroupSlot local) {
        if (skillTargets.size() > 0
                || playerSkillTargets.size() > 0) {
            AttackTarget[] targets = new AttackTarget[skillTargets.size()
                                    + playerSkillTargets.size()];
            for (int i = 0; i < skillTargets.size(); i++) {
                targets[i] = new AttackTarget();
                targets[i].owner = TradeManager.slotOwners[local.index - 1];
                targets[i].mob =
                    (Mob)skillTargets.elementAt(i);
            }
            for (int i = 0; i < playerSkillTargets.size(); i++) {
                targets[i + skillTargets.size()] = new AttackTarget();
                targets[i + skillTargets.size()].owner =
                    TradeManager.slotOwners[local.index - 1];
                targets[i + skillTargets.size()].player =
                    (PlayerData)playerSkillTargets.elementAt(i);
            }
            // Order the target positions, starting at the first target
            if (targets.length > 1) {
                Point start = new Point();
                if (targets[0].mob != null) {
                    start = new Point(
                        targets[0].mob.x,
                        targets[0].mob.y);
                } else if (targets[0].player != null) {
                    start = new Point(
                        targets[0].player.x,
                        targets[0].player.y);
                }
                ObjectList points =
                    new ObjectList();
                for (int i = 1; i < targets.length; i++) {
                    if (targets[i].mob != null) {
                        points.addElement(
                            new Point(
                                targets[i].mob.x,
                                targets[i].mob.y));
                    } else if (targets[i].player != null) {
                        points.addElement(
                            new Point(
                                targets[i].player.x,
                                targets[i].player.y));
                    }
                    if (i > 5) break;
                }
                PathPlanner.sortPath(points, start, PlayerData.getMyPlayer().getPathMode());
            }
            PlayerData.getMyPlayer().attackTargets = targets;
        }
    }

    /**
     * Checks whether party mode is on and the local player is the first
     * party member.
     */
    private boolean hasOwnPendingInvite() {
        if (!active) return false;
        if (TradeManager.partyMembers.size() > 0
                && ((PartyMember)TradeManager.partyMembers.firstElement()).charId
                == PlayerData.getMyPlayer().charId) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether party mode is on and another player is the first
     * party member.
     */
    protected final boolean hasForeignInvite() {
        if (!active) return false;
        if (TradeManager.partyMembers.size() > 0
                && ((PartyMember)TradeManager.partyMembers.firstElement()).charId
                != PlayerData.getMyPlayer().charId) {
            return true;
        }
        return false;
    }

    /**
     * Advances to the next zone, from the zone list if one is used.
     *
     * @throws InterruptedException if the wait is interrupted
     */
    private void advanceSpotIndex() throws InterruptedException {
        if (ChatUtils.useZoneList) {
            ChatUtils.zoneIndex++;
            int[] hunts = ChatUtils.zoneList;
            ChatUtils.zoneIndex %= hunts.length;
            this.currentTarget = hunts[ChatUtils.zoneIndex];
            approachTarget(this.currentTarget);
            // Tell the party which zone we moved to
            if (hasOwnPendingInvite())
                NetworkSender.getInstance().sendChat(
                        new StringBuffer("khu ")
                            .append(this.currentTarget)
                            .toString());
        } else {
            switchSpot(MapInfo.currentZone);
        }
    }

    // True when a boss (for non-support bots) or a tier-1/2 mob whose flag is
    // off is within 200 px of the point
    public final boolean hasNearbyTarget(int flags, int x, int y) {
        if (flags >= 4) return false;
        for (int i = 0; i < combatTargets.size(); i++) {
            Mob m = (Mob)combatTargets.elementAt(i);
            boolean match = false;
            short tier = m.tier;
            if (tier == 3) {
                // Bosses do not count for support bots
                if (this instanceof CasterBot
                        || this instanceof HealerBot) continue;
                match = true;
            } else {
                if ((tier != 1 || (flags & 2) != 0)
                        && (tier != 2 || (flags & 4) != 0)) {
                    continue;
                }
                match = true;
            }
            if (match
                    && MathUtil.abs(x - m.posX) <= 200
                    && MathUtil.abs(y - m.posY) <= 200) {
                return true;
            }
        }
        return false;
    }

    // True when a tracked enemy is within 300 px of the point
    public final boolean isEnemyNear(int x, int y) {
        if (!PlayerData.avoidEnemies
                || this instanceof CasterBot) {
            return false;
        }
        for (int i = 0; i < enemies.size(); i++) {
            PlayerData enemy = (PlayerData)enemies.elementAt(i);
            if (MathUtil.abs(x - enemy.x) <= 300
                    && MathUtil.abs(y - enemy.y) <= 300) {
                return true;
            }
        }
        return false;
    }

    // Nearest live mob inside the box around (x, y)
    private static Mob findMobAt(int x, int y) {
        Mob closest = null;
        PlayerData local = PlayerData.getMyPlayer();
        int minX = x - local.getWidth() - 10;
        int maxX = x + local.getWidth() + 10;
        int minY = y - local.getHeight()
                - ((local.classInfo.id == 0
                    || local.classInfo.id
                    == 1
                    || local.classInfo.id
                    == 3
                    || local.classInfo.id
                    == 5) && TradeManager.viewMode
                != 1 ? 40 : 0);
        int maxY = y + local.getHeight();
        if (maxY > y + 30) maxY = y + 30;
        int minDistance = -1;
        for (int i = 0; i < TradeManager.mobs.size(); i++) {
            Mob mob = (Mob)TradeManager.mobs.elementAt(i);
            int dx = Math.abs(x - mob.x);
            int dy = Math.abs(y - mob.y);
            int distance = dx > dy ? dx : dy;
            if (minX <= mob.x && mob.x <= maxX
                    && minY <= mob.y && mob.y <= maxY) {
                if (mob.status != 0 && mob.status != 1) {
                    if (minDistance == -1
                            || distance < minDistance) {
                        closest = mob;
                        minDistance = distance;
                    }
                }
            }
        }
        return closest;
    }

    // Moves to the next hunt point that has a mob and no danger nearby;
    // after a full round the zone may be changed, and when no point has
    // one the bot stays put until a later tick
    private void huntNextTarget(int flags, boolean mayChangeZone) throws InterruptedException {
        int checked = 0;
        while (true) {
            if (checked++ == ChatUtils.huntXs.size()) {
                return;
            }
            ChatUtils.huntIndex++;
            if (ChatUtils.huntIndex == ChatUtils.huntXs.size()) {
                ChatUtils.huntIndex = 0;
                if (PlayerData.autoChangeZone && mayChangeZone) {
                    advanceSpotIndex();
                }
            }
            int x = ((Integer)ChatUtils.huntXs.elementAt(
                    ChatUtils.huntIndex)).intValue();
            int y = ((Integer)ChatUtils.huntYs.elementAt(
                    ChatUtils.huntIndex)).intValue();
            // Mob near the hunt point
            Mob found = findMobAt(x, y);
            if (hasNearbyTarget(flags, x, y) || isEnemyNear(x, y)
                    || found == null) {
                // Skip this hunt point — continue to next
                continue;
            }
            PlayerData.getMyPlayer().teleportTo(
                x, y);
            PlayerData.getMyPlayer().targetMob =
                found;
            NetworkSender.getInstance().selectMob(
                found.mobId);
            Thread.sleep(100);
            break;
        }
    }

    // Shows a dodge notice and changes zone when allowed;
    // returns true if the zone was changed (caller should return)
    private boolean handleWarning(boolean mayChangeZone) throws InterruptedException {
        TradeManager.showMessage("Né");
        if (PlayerData.autoChangeZone && mayChangeZone) {
            advanceSpotIndex();
            return true;
        }
        return false;
    }

    /**
     * Executes the common combat step shared by all bot types: dodging,
     * choosing a mob, reviving party members and using a skill.
     *
     * @param kind     mob type to attack, or -1 for any
     * @param flags target flags as built by {@link #buildFlags}
     */
    protected final void runCombatTick(int kind,
            int flags) {
        try {
            // First party member, if any
            PlayerData cLeader = TradeManager.partyMembers.size() > 0
                    ? (PlayerData)((PartyMember)TradeManager.partyMembers
                        .firstElement())
                        .player : null;

            PlayerData local = PlayerData.getMyPlayer();
            boolean mayChangeZone = !active || ChatUtils.leaderName == null
                    || local.name.equals(ChatUtils.leaderName);
            boolean hasInvite = hasOwnPendingInvite();
            boolean hasForeignInvitePending = hasForeignInvite();

            Mob nearest = local.targetMob;
            // Start the hunt-point rotation
            if (ChatUtils.useHuntPoints && ChatUtils.huntXs.size() > 0
                    && ChatUtils.huntIndex < 0) {
                huntNextTarget(flags, mayChangeZone);
                nearest = null; // New hunt point — re-evaluate all targets
            }

            // A pending dodge for a tier that is not enabled
            if (!(pendingLeftAction
                        && (flags & 2) == 0)
                    && !(pendingRightAction
                        && (flags & 4) == 0)) {
                // Nothing to reset
            } else {
                pendingLeftAction = false;
                pendingRightAction = false;
                if (handleWarning(mayChangeZone)) return;
                nearest = null;
            }

            // Danger at our own position: dodge
            if (hasNearbyTarget(flags, local.x, local.y)
                    || isEnemyNear(local.x, local.y)) {
                if (handleWarning(mayChangeZone)) return;
                nearest = null;
            }

            // Validate current target — re-evaluate if dead or not attackable
            if (nearest == null
                    || nearest.status == 0
                    || !isAttackable(nearest, kind)
                    || !hasAttackFlag(nearest.tier, flags)
                    || System.currentTimeMillis() - lastActionTime > 5000) {
                if (ChatUtils.useHuntPoints
                        && ChatUtils.huntXs.size() > 0) {
                    // Hunt point hopping mode
                    huntNextTarget(flags, mayChangeZone);
                } else {
                    // Stay near the party leader
                    if (hasForeignInvitePending && cLeader != null) {
                        if (Math.abs(local.x - cLeader.x) > 200
                                || Math.abs(local.y - cLeader.y) > 200) {
                            if ((MapInfo.getTileFlags(
                                    cLeader.x,
                                    cLeader.y)
                                    & 2) > 0) {
                                local.teleportTo(cLeader.x, cLeader.y);
                            }
                        }
                    }
                    // Healers do not look for mobs
                    if (this instanceof HealerBot) {
                    } else {
                        CombatBot bot = this;
                        int minDist = -1;
                        int maxLevel = -1;
                        int minHP = -1;
                        Mob bestTarget = null;
                        ObjectList monsters = TradeManager.mobs;
                        int[] coords = new int[2];

                        int dx = local.x;
                        int dy = local.y;
                        for (int i = 0; i < monsters.size(); i++) {
                            Mob target = (Mob)monsters.elementAt(i);
                            if (target == null) continue;
                            if (target.hp <= 0
                                    || target.status == 0
                                    || target.status == 1) {
                                continue;
                            }
                            if (!isAttackable(target, kind)
                                    || !hasAttackFlag(target.tier, flags)) {
                                continue;
                            }
                            // Skip monsters too far from leader
                            if (cLeader != null
                                    && cLeader.charId != PlayerData.getMyPlayer().charId
                                    && MathUtil.distance(target.posX, target.posY,
                                            cLeader.x, cLeader.y)
                                    > 500) continue;
                            // Danger check at the mob's position
                            if (hasNearbyTarget(flags, target.x, target.y)
                                    || isEnemyNear(target.x, target.y)) continue;
                            if (bot.disabled) {
                                // Map-sweep mode: lowest tier first, then by position
                                if (minDist == -1
                                        || target.tier < maxLevel
                                        || target.tier == maxLevel
                                        && (target.posY < minHP
                                        || (target.posY == minHP
                                            && target.posX < minDist))) {
                                    maxLevel = target.tier;
                                    minHP = target.posY;
                                    minDist = target.posX;
                                    bestTarget = target;
                                }
                                continue;
                            }

                            // Short vertical range, or no skill, needs a standing point next to the mob
                            int rangeY = currentSkill != null ? currentSkill.getRangeY() : 0;
                            if (rangeY < 50
                                    && (!MapInfo.findStandPoint(target.posX, target.posY, coords))) {
                                continue;
                            }

                            int distSq = MathUtil.distance(dx, dy,
                                    target.posX, target.posY);

                            // Range-limited: check distance to rally point
                            if (ChatUtils.rallyRange != -1) {
                                if (MathUtil.distance(ChatUtils.rallyX,
                                        ChatUtils.rallyY,
                                        target.posX,
                                        target.posY) > ChatUtils.rallyRange) continue;
                            }

                            if (minHP == -1
                                    || target.tier > maxLevel
                                    || target.tier == maxLevel
                                    && distSq < minHP) {
                                maxLevel = target.tier;
                                minHP = distSq;
                                bestTarget = target;
                            }
                        }
                        nearest = bestTarget;

                        // No attackable targets — pick up drops before moving
                        if (nearest == null) {
                            if (System.currentTimeMillis()
                                    - lastActionTime
                                    > 500) {
                                boolean pickupDone = false;
                                if (!(this instanceof CasterBot)
                                        && !ChatUtils.pickupDisabled) {
                                    PlayerData player = PlayerData.getMyPlayer();
                                    int autoRange = ChatUtils.pickupRange < 0
                                            ? -1 : ChatUtils.pickupRange;
                                    for (int i = 0; i < TradeManager.itemDrops.size(); i++) {
                                        ItemDrop drop = (ItemDrop)TradeManager.itemDrops.elementAt(i);
                                        if (drop.picked) continue;
                                        boolean priestDrop = player.classInfo.id == 1
                                                && drop.template.id
                                                == 218;
                                        boolean wantedDrop = ChatUtils.isWanted(drop.template)
                                                && (player.getFreeSlots() > 2
                                                || drop.template.type
                                                == 19
                                                || (drop.template.stackable && player.hasItem(drop.template.id)));
                                        if (!(priestDrop || wantedDrop)) continue;
                                        if (autoRange >= 0
                                                && MathUtil.distance(
                                                    player.x, player.y,
                                                    drop.x, drop.y)
                                                >= autoRange) continue;
                                        if (isEnemyNear(drop.groundX, drop.groundY)) continue;
                                        pickupDone = true;
                                        break;
                                    }
                                }
                                if (pickupDone) {
                                } else {
                                    if (PlayerData.autoChangeZone && mayChangeZone) {
                                        if (this.disabled) {
                                            // Map-sweep mode: move on to the next map
                                            int nextMap = MapInfo.getNextMap(MapInfo.currentMapId);
                                            if (nextMap >= 0) {
                                                this.mapId = nextMap;
                                                if (hasInvite)
                                                    NetworkSender.getInstance().sendChat(
                                                            new StringBuffer(
                                                                    "map ")
                                                                .append(nextMap)
                                                                .toString());
                                            }
                                            targetY = -1;
                                            targetX = -1;
                                            Thread.sleep(500);
                                        } else {
                                            targetX = local.x;
                                            targetY = local.y;
                                            advanceSpotIndex();
                                            local.teleportTo(targetX, targetY);
                                        }
                                    }
                                    Thread.sleep(100);
                                    return;
                                }
                            }
                        }
                        walkToTarget(nearest);
                    }
                }
            }

            // Class 6: revive a dead party member with a type-4 skill
            if (PlayerData.partyRevive && TradeManager.partyMembers.size() > 0
                    && local.classInfo.id == 6 && local.hp > 0) {
                for (int i = 0; i < local.skills.size(); i++) {
                    Skill s = (Skill)local.skills.elementAt(i);
                    if (s == null || s.template.type != 4) continue;
                    if (!s.isCoolingDown()) {
                        for (int j = 0; j < TradeManager.partyMembers.size(); j++) {
                            PartyMember m = (PartyMember)TradeManager.partyMembers.elementAt(j);
                            if (m.charId != local.charId && m.player != null
                                    && m.player.hp <= 0) {
                                PlayerData dead = m.player;
                                if (Math.abs(local.x - dead.x) > 50
                                        || Math.abs(local.y - dead.y) > 50) {
                                    local.teleportTo(dead.x, dead.y);
                                }
                                Thread.sleep(500);
                                NetworkSender.getInstance().revivePlayer(m.charId);
                                s.lastUseTime = System.currentTimeMillis();
                                s.used = true;
                                local.playEffect(TradeManager.skillEffects[s.template.id], 0);
                                Thread.sleep(1000);
                                return;
                            }
                        }
                    }
                    break;
                }
            }

            // Prefer a tier-1/2 mob from the tracked list when enabled
            if (PlayerData.preferElites && !this.disabled
                    && (nearest == null
                        || (nearest.tier == 0
                            && (flags & 6) != 0))) {
                boolean wantTier1 = (flags & 2) != 0;
                boolean wantTier2 = (flags & 4) != 0;
                for (int i = 0; i < combatTargets.size(); i++) {
                    Mob m = (Mob)combatTargets.elementAt(i);
                    if (m.hp > 0 && m.status != 0
                            && m.status != 1
                            && !hasNearbyTarget(flags,
                                    m.x, m.y)
                            && !isEnemyNear(m.x, m.y)
                            && isAttackable(m, kind)
                            && ((wantTier1 && m.tier == 1)
                                || (wantTier2
                                    && m.tier == 2))) {
                        nearest = m;
                        walkToTarget(m);
                        break;
                    }
                }
            }

            // ── Attack Logic ──
            if (currentSkill != null
                    && nearest != null
                    && (kind == -1 || nearest.templateId == kind)
                    && hasAttackFlag(nearest.tier, flags)) {
                Skill toUse = currentSkill;

                // Prefer a ready buff whose effect is not active, or a type-3 skill
                if (PlayerData.autoBuff) {
                    for (int i = 0; i < local.skills.size(); i++) {
                        Skill s = (Skill)local.skills.elementAt(i);
                        if (s == null || s.isCoolingDown()) continue;
                        if (s.template.type == 2) {
                            if ((PlayerData.allowBuffs67To72
                                        || s.template.id < 67
                                        || s.template.id > 72)
                                    && (PlayerData.allowBuff31
                                        || s.template.id != 31)) {
                                boolean hasStatus = false;
                                for (int j = 0; j < local.effects.size(); j++) {
                                    StatusEffect st = (StatusEffect)local.effects.elementAt(j);
                                    if (st != null && st.template.id
                                            == s.template.effectId) {
                                        hasStatus = true;
                                        break;
                                    }
                                }
                                if (!hasStatus) {
                                    toUse = s;
                                    break;
                                }
                            }
                        } else if (s.template.type
                                == 3) {
                            toUse = s;
                            break;
                        }
                    }
                }

                // Walk closer if outside radius
                int dist = PlayerData.abs(
                        local.x - nearest.posX),
                    distY = PlayerData.abs(
                        local.y - nearest.posY);
                if (!(this instanceof HealerBot) && (toUse.template.type == 1 || toUse.template.type == 3)) {
                    if (dist > toUse.getRangeX()
                            || distY > toUse.getRangeY()) {
                        walkToTarget(nearest);
                    }
                }

                // Buff and type-3 skills: pause 500 ms first
                if (toUse.template.type == 2
                        || toUse.template.type == 3)
                    Thread.sleep(500);

                // Build target list
                NetworkSender.getInstance().selectSkill(toUse.template.id);
                skillTargets.removeAllElements();
                playerSkillTargets.removeAllElements();
                if (toUse.template.type == 2) {
                    // Buff: cast on self
                    NetworkSender.getInstance().castOnSelf();
                } else {
                    // Attack or AoE: target area
                    skillTargets.addElement(nearest);
                    for (int i = 0; i < TradeManager.mobs.size()
                            && skillTargets.size()
                            + playerSkillTargets.size()
                            < toUse.getMaxTargets(); i++) {
                        Mob other = (Mob)TradeManager.mobs.elementAt(i);
                        if (other.status == 1
                                || other.status == 0
                                || other.equals(nearest)) continue;
                        // Within 100 px horizontally and 50 px vertically of the primary target
                        if (!(nearest.posX - 100 <= other.posX && other.posX <= nearest.posX + 100)
                                || !(nearest.posY - 50 <= other.posY && other.posY <= nearest.posY + 50))
                            continue;
                        // Must have attack flag AND type match
                        if (!hasAttackFlag(other.tier, flags)
                                || (kind != -1 && other.templateId != kind))
                            continue;
                        if (other.untargetable) continue;
                        skillTargets.addElement(other);
                    }
                    NetworkSender.getInstance().sendAttack(
                        skillTargets, playerSkillTargets, 1);
                }
                if (System.currentTimeMillis() - toUse.lastUseTime
                        >= toUse.cooldown) {
                    toUse.lastUseTime =
                        System.currentTimeMillis();
                    toUse.used = true;
                    if (!ChatUtils.hideEffects)
                        local.playEffect(
                            TradeManager.skillEffects[
                                toUse.template.id], 0);
                }
                lastActionTime = System.currentTimeMillis();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Time of the last item pickup
    private static long lastItemPickTime;
    /**
     * Picks up the nearest wanted item drop, at most once every 500 ms.
     *
     * <p>Steps onto the drop, sends the pickup and steps back. When a
     * pickup range is set, farther drops are skipped.</p>
     */
    protected final void collectNearestDrop() {
        try {
            if (ChatUtils.pickupDisabled) return;
            if (System.currentTimeMillis()
                    - lastItemPickTime < 500) {
                return;
            }

            PlayerData local = PlayerData.getMyPlayer();
            local.targetItem = null;
            ItemDrop drop = null;
            int range = ChatUtils.pickupRange < 0
                    ? -1 : ChatUtils.pickupRange;

            for (int i = 0; i < TradeManager.itemDrops.size(); i++) {
                ItemDrop temp = (ItemDrop)TradeManager.itemDrops.elementAt(i);
                if (temp.picked) continue;
                boolean canPickup = false;
                if ((local.classInfo.id == 1
                            && temp.template.id == 218)
                        || (ChatUtils.isWanted(temp.template)
                            || temp.template.id == -1)
                        && (local.getFreeSlots() > 2
                            || temp.template.type == 19
                            || (temp.template.stackable && local.hasItem(temp.template.id)))
                        && !isEnemyNear(temp.groundX, temp.groundY)) {
                    canPickup = true;
                }
                if (!canPickup) continue;
                // Keep the nearest drop, within range when one is set
                int dist = MathUtil.distance(local.x,
                        local.y, temp.x, temp.y);
                if (range < 0 || dist < range) {
                    range = dist;
                    drop = temp;
                }
            }

            if (drop == null) return;
            int oldX = local.x;
            int oldY = local.y;
            Mob oldTarget = local.targetMob;
            local.teleportTo(drop.groundX, drop.groundY);
            NetworkSender.getInstance().pickItem(
                drop.itemId);
            ChatUtils.onItemPicked();
            drop.picked = true;
            // Step back and restore the previous target
            local.teleportTo(oldX, oldY);
            local.targetMob = oldTarget;
            lastItemPickTime = System.currentTimeMillis();
            Thread.sleep(50);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    public static void clears() {
        currentSkill = null;
        pendingLeftAction = false;
        pendingRightAction = false;
        combatTargets = null;
        enemies = null;
        waitingRevive = false;
        reviveWaitStart = 0;
        restorePosition = false;
        skillTargets = null;
        playerSkillTargets = null;
        lastItemPickTime = 0;
    }

    private static boolean waitingRevive;
    private static long reviveWaitStart;

    static {
        Static.regClass(32);
        cinitclone();
    }
    public static void cinitclone() {
        pendingLeftAction = false;
        pendingRightAction = false;
        combatTargets = new ObjectList();
        enemies = new ObjectList();
        waitingRevive = false;
        reviveWaitStart = -1;
        restorePosition = true;
        skillTargets = new ObjectList();
        playerSkillTargets = new ObjectList();
        lastItemPickTime = 0;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
