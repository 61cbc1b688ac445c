/*
 * Drives the local player through a bot routine: subclasses implement runCycle and build on the
 * protected final steps runStep (map and zone travel), stabilizePlayer, checkRecall (revive
 * handling), combatStep (target choice, movement, party revive, buffs and attacks) and pickupDrop.
 * Static state is shared by every routine: elite mobs in attackTargets, hostile players in
 * pickTargets, the skillMobs and skillPlayers lists built before each attack, the pending flags
 * and the recall and pickup timers. The static initializer fills that state through cinitclone,
 * and clears empties it, leaving the lists null until cinitclone runs again. Per-instance fields
 * such as targetX/targetY, spotIndex, mapMode and lastFightTime carry results from one step to the
 * next. Checked exceptions from the sleeps are passed on unchecked through rethrow.
 */
package app.bot;

/**
 * Abstract base. A concrete routine only has to supply runCycle; the shared helpers below are
 * final, so subclasses cannot change their behaviour.
 */
public abstract class BotRoutine
{
    /**
     * When false, combatStep and cycleToNextSpot ignore the leaderName restriction, and
     * isLeaderHere and isLeaderAway both return false.
     */
    public boolean botActive;

    /**
     * Set to -1 by reset. In map mode, combatStep sets it to the next map id when the current map
     * has nothing left to fight or pick up.
     */
    public int mapId;
    /**
     * Index of the zone most recently chosen by runStep, nextSpotStep or cycleToNextSpot; reset
     * sets it to -1.
     */
    protected int spotIndex;

    /**
     * When true, buildFlags returns -1, combatStep ranks mobs by position rather than distance,
     * and running out of targets moves to another map instead of another zone.
     */
    protected boolean mapMode;

    /**
     * Remembered position, with -1 meaning none. It is written by stabilizePlayer, checkRecall,
     * moveToTarget and combatStep.
     */
    public int targetX;
    public int targetY;

    public BotRoutine chainedRoutine;

    /**
     * Default attack skill, copied from the player's defaultSkill by reset. combatStep attacks
     * only while it is non-null, and a buff skill may replace it for a single step.
     */
    public static Skill activeSkill;

    /**
     * If one of these is set while the matching flag bit is clear (2 for attackPending, 4 for
     * skillPending), the next combatStep clears both and evades. resetPosition and checkRecall
     * also clear them.
     */
    public static boolean attackPending;
    public static boolean skillPending;

    /**
     * Time of the last skill use in combatStep. More than 5000 ms since then forces a new target
     * search, and zone changes wait until at least 500 ms have passed.
     */
    private long lastFightTime = 0;

    /**
     * Elite mobs registered by addAttackTarget. isTargetBlocked uses them to keep away from
     * excluded levels, and combatStep hunts them when Player.huntElite is set.
     */
    public static MobList attackTargets;
    /**
     * Players listed by updatePlayerTarget. isPlayerNear treats a point within 300 on both axes of
     * any of them as unsafe.
     */
    private static MobList pickTargets;

    /**
     * Together with recallStartTime, this opens a 1500 ms window in checkRecall while a party
     * member is expected to revive the player.
     */
    private static boolean recallActive;

    private static long recallStartTime;

    /**
     * stabilizePlayer sets this to false so that the next checkRecall keeps the position it stored
     * instead of overwriting it with the current one. checkRecall sets it back to true.
     */
    public static boolean restorePosition;

    /**
     * Reusable lists: combatStep fills them just before sending an attack, and the static
     * sendAttack reads them.
     */
    private static MobList skillMobs;
    private static MobList skillPlayers;

    /**
     * Stamped after each pickup so that pickupDrop acts at most once every 500 ms.
     */
    private static long lastPickupTime;

    /**
     * Registers the class with Static before the shared state is created through cinitclone.
     */
    static
    {
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Restores every shared field to its starting value with fresh empty lists. After clears the
     * lists are null, so this must run before anything touches them again.
     */
    public static void cinitclone()
    {
        attackPending = false;
        skillPending = false;
        attackTargets = new MobList();
        pickTargets = new MobList();
        recallActive = false;
        recallStartTime = -1;
        restorePosition = true;
        skillMobs = new MobList();
        skillPlayers = new MobList();
        lastPickupTime = 0;
    }

    /**
     * Accepts only mobs that are alive (status not 0), not level 3, and whose maxHp differs from
     * the template baseHp. An unclassified mob (level 0) is classified by its HP multiple: for
     * baseHp 500, maxHp 5000 gives level 1 and maxHp 50000 gives level 2, while any other multiple
     * is rejected. Mobs already at level 1 or 2 are added without this check.
     */
    public static void addAttackTarget(Monster mob)
    {
        if (mob.status == 0 || (mob.eliteLevel == 3 || mob.maxHp == mob.getTemplate().baseHp))
        {
            return;
        }
        if (mob.eliteLevel == 0)
        {
            if (mob.maxHp == 10 * mob.getTemplate().baseHp)
            {
                mob.eliteLevel = 1;
            }
            else
            {
                if (mob.maxHp != 100 * mob.getTemplate().baseHp)
                {
                    return;
                }
                mob.eliteLevel = 2;
            }
        }
        // Guards against duplicates, since the same mob can be reported more than once.
        if (!attackTargets.contains(mob))
        {
            attackTargets.addElement(mob);
        }
    }

    public static void removeAttackTarget(Monster mob)
    {
        attackTargets.removeElement(mob);
    }

    public static void clearAttackTargets()
    {
        attackTargets.removeAllElements();
    }

    /**
     * Keeps pickTargets in line with one player's state. A listed player is dropped once they have
     * neither pkType 3 nor the local player as pkTargetId, and an unlisted player is added as soon
     * as either condition holds. The local player is never listed.
     */
    public static void updatePlayerTarget(Player player)
    {
        if (player == Player.getMyPlayer())
        {
            return;
        }
        if (pickTargets.contains(player))
        {
            if (player.pkType != 3 && player.pkTargetId != Player.getMyPlayer().charId)
            {
                pickTargets.removeElement(player);
            }
            return;
        }
        if (player.pkType == 3 || player.pkTargetId == Player.getMyPlayer().charId)
        {
            pickTargets.addElement(player);

            // The alert sounds only when the player is first added and is within 300 on both axes,
            // not again while they stay listed.
            if (BotSettings.alertOnPlayer && MathUtil.abs(Player.getMyPlayer().x - player.x) <= 300
                    && MathUtil.abs(Player.getMyPlayer().y - player.y) <= 300)
            {
                BotSettings.playAlert();
            }
        }
    }

    public static void clearPlayerTargets()
    {
        pickTargets.removeAllElements();
    }

    /**
     * Starts a routine from scratch. routeIndex -1 makes the next combatStep begin the route at
     * point 0, zoneIndex 0 restarts the zone list, and activeSkill returns to the player's default
     * skill.
     */
    public void reset()
    {
        mapId = -1;
        spotIndex = -1;
        mapMode = false;
        Player.getMyPlayer();
        Player.getMyPlayer();
        System.currentTimeMillis();
        botActive = false;
        BotSettings.routeIndex = -1;
        BotSettings.zoneIndex = 0;
        activeSkill = Player.getMyPlayer().defaultSkill;
        resetPosition();
    }

    /**
     * Clears the remembered position and both pending flags, leaving the map and zone choice as
     * they are.
     */
    protected void resetPosition()
    {
        targetX = -1;
        targetY = -1;
        attackPending = false;
        skillPending = false;
    }

    /**
     * Performs one travel step toward a map, a zone and a point. It returns early while the map is
     * still loading so that the caller can retry on its next step. A spot of -1 asks for automatic
     * zone choice, 0 or above asks for that zone, and other negative values leave the zone
     * unchanged.
     */
    protected final void runStep(int targetMap, int spot, int x, int y)
    {
        try
        {
            // While the current map id is between 139 and 148 and the requested map id is 73 or
            // lower, the step only stabilizes the player and does not travel.
            if (targetMap <= 73 && KeyInput.mapId >= 139 && KeyInput.mapId <= 148)
            {
                stabilizePlayer();
                return;
            }

            if (KeyInput.mapId != targetMap)
            {
                // When entry fails and the map is still loading, waiting one second keeps the
                // retries from spinning.
                if (!KeyInput.enterMap(targetMap))
                {
                    if (KeyInput.isLoading(targetMap))
                    {
                        Thread.sleep(1000);
                    }
                    return;
                }

                Thread.sleep(100);
            }

            // With a zone list, the first entry is used and zoneIndex goes back to 0. Otherwise
            // cycleToNextSpot(-1) wraps to the last index and then searches every other zone.
            if (spot == -1)
            {
                if (BotSettings.useZoneList)
                {
                    int[] spots = BotSettings.zoneList;

                    BotSettings.zoneIndex = 0;

                    spotIndex = spots[0];
                    goToSpot(spotIndex);
                }
                else
                {
                    cycleToNextSpot(spot);
                }
            }
            else if (spot >= 0)
            {
                goToSpot(spot);
            }

            // A point is used only if both coordinates are positive. The mob focus may come back
            // null when no live mob is in the box around the point.
            if (x > 0 && y > 0)
            {
                Player.getMyPlayer().moveTo(x, y);

                Player.getMyPlayer().mobFocus = findNearestMob(x, y);
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Records the current position if the player is alive and above groundY, and clears it
     * otherwise. With item 37 or 35 in the bag, the player drops straight to groundY. Otherwise
     * the player steps 200 px sideways from NPC 13 when it is within 200 on both axes and cancels
     * the current action. For example, an NPC at x=150 sends the player to x=350, and one at x=400
     * sends them to x=200.
     */
    protected final void stabilizePlayer()
    {
        try
        {
            Player player;
            Player mob;

            if ((player = Player.getMyPlayer()).y < KeyInput.groundY && player.hp > 0)
            {
                targetX = player.x;
                targetY = player.y;
            }
            else
            {
                targetY = -1;

                targetX = -1;
            }

            // Keeps the position just recorded from being overwritten by the next checkRecall.
            restorePosition = false;

            if (player.hasItem(37) || player.hasItem(35))
            {
                player.moveTo(player.x, KeyInput.groundY);
            }
            else
            {
                GameWorld.getInstance();
                if ((mob = GameWorld.findNpc(13)) != null
                        && Math.abs(mob.x - player.x) <= 200
                        && Math.abs(mob.y - player.y) <= 200)
                {
                    player.moveTo(mob.x > 200 ? mob.x - 200 : mob.x + 200, mob.y);
                }

                GameController.getInstance().cancelAction();
            }

            // Wait up to five seconds while the player is still alive
            long startTime = System.currentTimeMillis();
            while (player.hp > 0 && System.currentTimeMillis() - startTime < 5000)
            {
                Thread.sleep(100);
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Handles a revive. If a living party member of class 6 is present and autoRevive is on, it
     * shows a message and waits 1500 ms across calls. When that window ends, the next call skips
     * the party scan and asks the server for a revive. Before asking, it records the position (or
     * re-arms restorePosition), drops all elite targets and pending flags, and keeps
     * BotSettings.busy true until the response arrives.
     */
    protected final void checkRecall()
    {
        Player player;

        player = Player.getMyPlayer();

        if (recallActive)
        {
            // Returns without acting until 1500 ms have passed since the wait began.
            if (System.currentTimeMillis() - recallStartTime < 1500)
            {
                return;
            }
            recallActive = false;
        }
        else if (Player.autoRevive && GameWorld.partyMembers.size() > 0)
        {
            // Only the first matching member matters; finding one starts the wait and ends the
            // call.
            for (int i = 0; i < GameWorld.partyMembers.size(); i++)
            {
                PartyMember member;

                member = (PartyMember) GameWorld.partyMembers.elementAt(i);

                // A living party member of class 6 can revive us
                if (member.charId != player.charId && member.player != null
                        && member.player.hp > 0 && member.player.charClass.id == 6)
                {
                    GameWorld.showInfo("Chờ hồi sinh!");

                    recallStartTime = System.currentTimeMillis();
                    recallActive = true;
                    return;
                }
            }
        }

        if (restorePosition)
        {
            targetX = player.x;
            targetY = player.y;
        }
        else
        {
            restorePosition = true;
        }
        attackTargets.removeAllElements();

        attackPending = false;
        skillPending = false;

        // busy covers only the revive request and the wait for its response.
        BotSettings.busy = true;
        GameController.getInstance().requestRevive();

        Updater.waitResponse();
        BotSettings.busy = false;
    }

    /**
     * Changes to the given zone unless the player is already there. If NPC 13 is present and its
     * status is not 15, the player walks to it (when more than 22 px away on either axis) and
     * route stays -1. Otherwise the change happens only on maps 99, 103 and 134 to 137, and only
     * if item 37 or 35 is in the bag; that item's bag index becomes the route.
     */
    private static void goToSpot(int spot) throws InterruptedException
    {
        int route;
        Player leader;

        if (KeyInput.zoneId == spot)
        {
            return;
        }

        GameWorld.getInstance();
        leader = GameWorld.findNpc(13);
        route = -1;
        if (leader != null && leader.status != 15)
        {
            if (Math.abs(leader.x - Player.getMyPlayer().x) > 22
                    || Math.abs(leader.y - Player.getMyPlayer().y) > 22)
            {
                Player.getMyPlayer().moveTo(leader.x, leader.y);
            }
        }
        else
        {
            if (KeyInput.mapId != 99
                    && KeyInput.mapId != 103
                    && KeyInput.mapId != 134
                    && KeyInput.mapId != 135
                    && KeyInput.mapId != 136
                    && KeyInput.mapId != 137)
            {
                return;
            }

            // Item 37 is tried first. Only if it is missing is item 35 looked up, so route holds
            // whichever index was found.
            if ((route = Player.getMyPlayer().findItemIndex(37)) < 0 && (route = Player.getMyPlayer().findItemIndex(35)) < 0)
            {
                return;
            }
        }

        GameController.getInstance().changeZone(spot, route);

        Updater.waitResponse();

        Thread.sleep(100);
    }

    /**
     * Moves to the emptiest other zone, or for RangedBot to the start of the next block of five
     * zones. When the move is impossible, spotIndex takes the current zone and nothing else
     * happens. An active member who is not the named leader never changes zone here, and the party
     * leader announces the new zone in chat.
     */
    protected final void cycleToNextSpot(int spot)
    {
        try
        {
            int route;
            GameWorld world;
            Player leader;

            if (botActive && BotSettings.leaderName != null && !Player.getMyPlayer().name.equals(BotSettings.leaderName))
            {
                return;
            }

            world = GameWorld.getInstance();

            leader = GameWorld.findNpc(13);
            route = -1;
            if (leader != null && leader.status != 15)
            {
                if (Math.abs(leader.x - Player.getMyPlayer().x) > 22
                        || Math.abs(leader.y - Player.getMyPlayer().y) > 22)
                {
                    Player.getMyPlayer().moveTo(leader.x, leader.y);
                }
            }
            else
            {
                if (KeyInput.mapId != 99
                        && KeyInput.mapId != 103
                        && KeyInput.mapId != 134
                        && KeyInput.mapId != 135
                        && KeyInput.mapId != 136
                        && KeyInput.mapId != 137)
                {
                    spotIndex = KeyInput.zoneId;
                    return;
                }

                // Same route rule as goToSpot: the bag index of item 37, or else of item 35, is
                // passed to changeZone.
                if ((route = Player.getMyPlayer().findItemIndex(37)) < 0 && (route = Player.getMyPlayer().findItemIndex(35)) < 0)
                {
                    spotIndex = KeyInput.zoneId;
                    return;
                }
            }

            GameController.getInstance().cancelAction();

            BotSettings.resetState();

            int nextZone = -1;

            // Brings out-of-range starts back into range: any negative value becomes the last zone
            // and anything past the end becomes 0, so the search below visits every other zone.
            if (spot < 0)
            {
                spot = world.zonePlayerCounts.length - 1;
            }
            else if (spot >= world.zonePlayerCounts.length)
            {
                spot = 0;
            }

            if (!(this instanceof RangedBot))
            {
                // Pick the zone with the fewest players
                int min = -1;
                // Example: with counts [3,1,4,1] and spot 0, i=1 sets min 1 and picks zone 1, i=2
                // is larger, and i=3 ties but is not smaller, so zone 1 stays. The loop stops
                // before revisiting spot, so the current zone is never chosen.
                for (int i = (spot + 1) % world.zonePlayerCounts.length;
                        i != spot;
                        i = (i + 1) % world.zonePlayerCounts.length)
                {
                    if (min == -1 || world.zonePlayerCounts[i] < min)
                    {
                        nextZone = i;

                        min = world.zonePlayerCounts[i];
                    }
                }
            }
            else
            {
                // Example: with 12 zones and spot 7, (7/5+1)*5 = 10. With spot 11 the result is
                // (2+1)*5 % 12 = 3.
                nextZone = ((spot / 5 + 1) * 5) % world.zonePlayerCounts.length;
            }

            GameController.getInstance().changeZone(nextZone, route);

            // spotIndex is set before the response is awaited, so the chat message below reports
            // the requested zone.
            spotIndex = nextZone;

            Updater.waitResponse();

            if (isLeaderHere())
            {
                GameController.getInstance().chat(new StringBuffer("khu ").append(spotIndex).toString());
            }

            Thread.sleep(100);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Rejects templates 179, 175 and 202 while their status is 8. Any other mob passes when kind
     * is negative (meaning any kind), or when its templateId equals kind.
     */
    private static boolean matchesKind(Monster mob, int kind)
    {
        if ((mob.templateId == 179 || mob.templateId == 175 || mob.templateId == 202) && mob.status == 8)
        {
            return false;
        }

        if (kind >= 0 && mob.templateId != kind)
        {
            return false;
        }

        return true;
    }

    /**
     * Bit 1 allows level 0, bit 2 allows level 1, bit 4 allows level 2 and bit 8 allows level 3.
     * Levels outside 0..3 never match. Example: flags 3 accepts levels 0 and 1 only.
     */
    private static boolean matchesFlagMask(int type, int flags)
    {
        if ((type == 0 && (flags & 1) > 0)
                || (type == 1 && (flags & 2) > 0)
                || (type == 2 && (flags & 4) > 0)
                || (type == 3 && (flags & 8) > 0))
        {
            return true;
        }
        return false;
    }

    /**
     * Builds the level mask that combatStep uses. The result is 1 for normal mobs only, 3 when
     * wide, 5 when strict and 7 when both. Map mode returns -1, whose bits are all set, so every
     * level from 0 to 3 matches.
     */
    public final int buildFlags(boolean wide, boolean strict)
    {
        int flags = 1;

        if (mapMode)
        {
            return -1;
        }

        if (wide)
        {
            flags = 3;
        }

        if (strict)
        {
            flags |= 4;
        }
        return flags;
    }

    /**
     * Asks for a walkable point near the mob's point and stores it as targetX/targetY. If a point
     * is found, the player walks there, pauses 200 ms when moveTo reports movement, and focuses
     * the mob. If none is found, the focus is cleared. A null mob leaves everything unchanged.
     */
    private void moveToTarget(Monster target) throws InterruptedException
    {
        int[] walk;
        if (target == null)
        {
            return;
        }

        Player player = Player.getMyPlayer();

        walk = new int[2];

        if (KeyInput.findStandPoint(target.pointX, target.pointY, walk))
        {
            if (player.moveTo(targetX = walk[0], targetY = walk[1]))
            {
                Thread.sleep(200);
            }

            player.mobFocus = target;
        }
        else
        {
            player.mobFocus = null;
        }
    }

    /**
     * Builds one SkillTarget per mob in skillMobs and then per player in skillPlayers, each
     * carrying the effect for type.id - 1, and stores the array on the local player. When both
     * lists are empty it does nothing. With more than one target, the positions of targets 1 to 6
     * are handed to PathFinder.sortTargets together with the first target's position and the
     * player's reach.
     */
    public static void sendAttack(SkillType type)
    {
        SkillTarget[] targets;

        if (skillMobs.size() > 0 || skillPlayers.size() > 0)
        {
            targets = new SkillTarget[skillMobs.size() + skillPlayers.size()];

            for (int i = 0; i < skillMobs.size(); i++)
            {
                targets[i] = new SkillTarget();
                targets[i].effect = GameWorld.skillTypeEffects[type.id - 1];
                targets[i].mob = (Monster) skillMobs.elementAt(i);
            }
            for (int i = 0; i < skillPlayers.size(); i++)
            {
                targets[i + skillMobs.size()] = new SkillTarget();
                targets[i + skillMobs.size()].effect = GameWorld.skillTypeEffects[type.id - 1];
                targets[i + skillMobs.size()].player = (Player) skillPlayers.elementAt(i);
            }

            if (targets.length > 1)
            {
                Point start = new Point();
                // A first target that has neither a mob nor a player leaves the start at a default
                // Point.
                if (targets[0].mob != null)
                {
                    start = new Point(targets[0].mob.x, targets[0].mob.y);
                }
                else if (targets[0].player != null)
                {
                    start = new Point(targets[0].player.x, targets[0].player.y);
                }
                MobList posList = new MobList();
                for (int i = 1; i < targets.length; i++)
                {
                    if (targets[i].mob != null)
                    {
                        posList.addElement(
                                new Point(targets[i].mob.x, targets[i].mob.y));
                    }
                    else if (targets[i].player != null)
                    {
                        posList.addElement(
                                new Point(targets[i].player.x, targets[i].player.y));
                    }
                    // The break comes after the add, so index 6 is still included and at most six
                    // positions are collected.
                    if (i > 5)
                    {
                        break;
                    }
                }
                PathFinder.sortTargets(posList, start, Player.getMyPlayer().getReach());
            }

            Player.getMyPlayer().skillTargets = targets;
        }
    }

    /**
     * True only while active and the first party member is the local player. It gates the zone and
     * map chat announcements.
     */
    private boolean isLeaderHere()
    {
        if (botActive && GameWorld.partyMembers.size() > 0
                && ((PartyMember) GameWorld.partyMembers.firstElement()).charId == Player.getMyPlayer().charId)
        {
            return true;
        }
        return false;
    }

    /**
     * True only while active and the first party member is someone else; combatStep uses it to
     * keep a follower close to that leader.
     */
    protected final boolean isLeaderAway()
    {
        if (botActive && GameWorld.partyMembers.size() > 0
                && ((PartyMember) GameWorld.partyMembers.firstElement()).charId != Player.getMyPlayer().charId)
        {
            return true;
        }
        return false;
    }

    /**
     * With a zone list, advances zoneIndex cyclically and goes there. For example, with three
     * zones, index 2 wraps to 0. The leader then announces the zone. Without a list, it searches
     * from the current zone.
     */
    private void nextSpotStep() throws InterruptedException
    {
        if (BotSettings.useZoneList)
        {
            goToSpot(spotIndex = BotSettings.zoneList[BotSettings.zoneIndex
                      = (BotSettings.zoneIndex + 1) % BotSettings.zoneList.length]);

            if (isLeaderHere())
            {
                GameController.getInstance().chat(new StringBuffer("khu ").append(spotIndex).toString());
            }
        }
        else
        {
            cycleToNextSpot(KeyInput.zoneId);
        }
    }

    /**
     * Flags of 4 and above never block. Otherwise a point is blocked when it lies within 200 on
     * both axes of a registered elite mob whose level the flags exclude: level 1 without bit 2,
     * level 2 without bit 4, or level 3 unless this is a RangedBot or HealerBot. Example: flags 1
     * blocks near both level 1 and level 2 mobs. With -1 from map mode, only level 3 can block.
     */
    public final boolean isTargetBlocked(int flags, int x, int y)
    {
        if (flags >= 4)
        {
            return false;
        }

        for (int i = 0; i < attackTargets.size(); i++)
        {
            Monster mob = (Monster) attackTargets.elementAt(i);

            boolean blocked = (mob.eliteLevel == 3 && !(this instanceof RangedBot || this instanceof HealerBot)) || ((mob.eliteLevel == 1 && (flags & 2) == 0) || (mob.eliteLevel == 2 && (flags & 4) == 0));

            if (blocked && MathUtil.abs(x - mob.pointX) <= 200
                    && MathUtil.abs(y - mob.pointY) <= 200)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Reports danger only when avoidPlayers is on and this is not a RangedBot. The check is a 300
     * box on each axis around every listed player.
     */
    public final boolean isPlayerNear(int x, int y)
    {
        if (Player.avoidPlayers)
        {
            if (!(this instanceof RangedBot))
            {
                for (int i = 0; i < pickTargets.size(); i++)
                {
                    Player mob = (Player) pickTargets.elementAt(i);
                    if (MathUtil.abs(x - mob.x) <= 300
                            && MathUtil.abs(y - mob.y) <= 300)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the live mob (status not 0 or 1) inside a box around (x, y) that has the smallest
     * Chebyshev distance, max(dx, dy). On a tie the earlier mob in the list wins. It returns null
     * when no mob fits.
     */
    private static Monster findNearestMob(int x, int y)
    {
        Monster nearest;

        nearest = null;
        Player player;
        Monster mob;

        player = Player.getMyPlayer();

        // Horizontal reach is the player's width plus 10 each side. Example: width 20 and x=100
        // give 70..130.
        int minX = x - player.getWidth() - 10;
        int maxX = x + player.getWidth() + 10;
        // The upper edge extends 40 further for classes 0, 1, 3 and 5 unless mapType is 1.
        int minY = y
                - player.getHeight()
                - ((player.charClass.id == 0 || player.charClass.id == 1
                || player.charClass.id == 3 || player.charClass.id == 5) && GameWorld.mapType != 1
                ? 40 : 0);
        int maxY = y + player.getHeight();

        // The lower edge is capped at 30 below the point, however tall the player is.
        if (maxY > y + 30)
        {
            maxY = y + 30;
        }

        int bestDist = -1;
        for (int i = 0; i < GameWorld.mobs.size(); i++)
        {
            mob = (Monster) GameWorld.mobs.elementAt(i);

            int dx = Math.abs(x - mob.x);
            int dy = Math.abs(y - mob.y);

            int dist = dx > dy ? dx : dy;

            if (minX <= mob.x && mob.x <= maxX)
            {
                if (minY <= mob.y && mob.y <= maxY)
                {
                    if (mob.status != 0 && mob.status != 1)
                    {
                        if (bestDist == -1 || dist < bestDist)
                        {
                            nearest = mob;

                            bestDist = dist;
                        }
                    }
                }
            }
        }
        return nearest;
    }

    /**
     * Advances routeIndex cyclically, from 0 after reset's -1. Each wrap to 0 may change zone.
     * Stops at the first point that is not blocked, has no hostile player near and has a mob in
     * range, then walks there and focuses that mob; when every point was tried once with none
     * such, it stays put until a later step. routeYs must be at least as long as routeXs.
     */
    private void attackLoop(int flags, boolean allowed) throws InterruptedException
    {
        int x;
        int y;
        Monster target;
        int checked = 0;

        do
        {
            // checked counts the points tried, so after a full pass with no usable point the
            // method returns and the player stays where they are.
            if (checked++ == BotSettings.routeXs.size())
            {
                return;
            }
            if (++BotSettings.routeIndex == BotSettings.routeXs.size())
            {
                BotSettings.routeIndex = 0;

                if (Player.autoChangeZone && allowed)
                {
                    nextSpotStep();
                }
            }

            x = ((Integer) BotSettings.routeXs.elementAt(BotSettings.routeIndex)).intValue();
            y = ((Integer) BotSettings.routeYs.elementAt(BotSettings.routeIndex)).intValue();
            target = findNearestMob(x, y);
        }
        while (isTargetBlocked(flags, x, y) || isPlayerNear(x, y)
                || target == null);

        Player.getMyPlayer().moveTo(x, y);
        Player.getMyPlayer().mobFocus = target;
        GameController.getInstance().focusMob(target.mobId);
        Thread.sleep(100);
    }

    /**
     * Shows an info message. If zone changes are allowed, it moves on and returns true so that
     * combatStep ends the step. Otherwise it returns false, and the caller drops its target and
     * searches again in place.
     */
    private boolean announce(boolean allowed) throws InterruptedException
    {
        GameWorld.showInfo("Né");

        if (Player.autoChangeZone && allowed)
        {
            nextSpotStep();
            return true;
        }

        return false;
    }

    /**
     * Runs one combat step for mobs of template kind (-1 for any) at the levels that flags allows.
     * In order: it evades pending or unsafe spots, picks a target by route, by search or by elite
     * hunting, revives dead party members when the player is class 6, then chooses a skill, walks
     * into range and attacks. When nothing is left to fight or pick up, it changes zone or map.
     */
    protected final void combatStep(int kind, int flags)
    {
        Monster target;
        Player leader;
        Player mob;
        boolean task;
        boolean allowed;
        boolean mapChanged;

        try
        {
            // leader is null without a party. Its player may also be null when that member is not
            // loaded.
            leader = (GameWorld.partyMembers.size() > 0)
                     ? ((PartyMember) GameWorld.partyMembers.firstElement()).player : null;

            mob = Player.getMyPlayer();

            // Zone and map changes are allowed unless the bot is active and another player is the
            // named leader.
            allowed = !botActive || BotSettings.leaderName == null || mob.name.equals(BotSettings.leaderName);

            // True when the local player leads the party; it decides whether a map change is
            // announced in chat.
            mapChanged = isLeaderHere();

            task = isLeaderAway();

            target = mob.mobFocus;

            // A routeIndex below 0 (as after reset) starts the route walk first. Clearing target
            // then forces the selection below to run again.
            if (BotSettings.useRoute && BotSettings.routeXs.size() > 0 && BotSettings.routeIndex < 0)
            {
                attackLoop(flags, allowed);

                target = null;
            }

            // Evades when an attack or skill is pending but its bit (2 for attack, 4 for skill) is
            // clear in flags. Both flags are cleared in either case.
            if ((attackPending && (flags & 2) == 0)
                     || (skillPending && (flags & 4) == 0))
            {
                attackPending = (skillPending = false);

                if (!announce(allowed))
                {
                    target = null;
                }
                else
                {
                    return;
                }
            }

            // The player's own spot is unsafe, either because an excluded elite or a hostile
            // player is nearby.
            if (isTargetBlocked(flags, mob.x, mob.y) || isPlayerNear(mob.x, mob.y))
            {
                if (!announce(allowed))
                {
                    target = null;
                }
                else
                {
                    return;
                }
            }

            // Picks a new target when the current one is missing, dead, of the wrong kind or
            // level, or when more than 5000 ms have passed without a fight.
            if (target == null || target.status == 0 || !matchesKind(target, kind)
                    || !matchesFlagMask(target.eliteLevel, flags)
                    || System.currentTimeMillis() - lastFightTime > 5000)
            {
                if (BotSettings.useRoute && BotSettings.routeXs.size() > 0)
                {
                    attackLoop(flags, allowed);
                }
                else
                {
                    // A follower more than 200 from the leader on either axis walks to the leader,
                    // but only when the leader's tile has bit 2 set.
                    if (task && leader != null
                            && (Math.abs(mob.x - leader.x) > 200
                            || Math.abs(mob.y - leader.y) > 200))
                    {
                        if ((KeyInput.tileType(leader.x, leader.y) & 2) > 0)
                        {
                            mob.moveTo(leader.x, leader.y);
                        }
                    }

                    // HealerBot skips the mob search entirely and keeps whatever target it already
                    // has.
                    if (!(this instanceof HealerBot))
                    {
                        int posX;
                        int posY;
                        Player lastPlayer;
                        Monster bestMob;
                        MobList mobs;

                        posX = mob.x;
                        posY = mob.y;
                        lastPlayer = leader;

                        // priority holds the best eliteLevel so far. posBase holds the best pointY
                        // in map mode, or the best path length otherwise, with -1 meaning nothing
                        // has been picked yet.
                        short priority = -1;

                        int posBase = -1;

                        int bestX = -1;
                        bestMob = null;
                        mobs = GameWorld.mobs;
                        int[] walk = new int[2];

                        for (int i = 0; i < mobs.size(); i++)
                        {
                            Monster mob1 = (Monster) mobs.elementAt(i);
                            if (mob1 != null && mob1.hp > 0)
                            {
                                if (mob1.status == 0 || mob1.status == 1)
                                {
                                    continue;
                                }

                                if (!matchesKind(mob1, kind) || !matchesFlagMask(mob1.eliteLevel, flags))
                                {
                                    continue;
                                }

                                // Stay within reach of the party leader
                                if (lastPlayer != null && lastPlayer.charId != Player.getMyPlayer().charId
                                        && MathUtil.distance(mob1.pointX, mob1.pointY, lastPlayer.x, lastPlayer.y) > 500)
                                {
                                    continue;
                                }

                                if (!isTargetBlocked(flags, mob1.x, mob1.y)
                                        && !isPlayerNear(mob1.x, mob1.y))
                                {
                                    if (mapMode)
                                    {
                                        // Map mode prefers the lowest level, then the smallest
                                        // pointY, then the smallest pointX. Example: level 0 mobs
                                        // at (300,100) and (50,200) give the first one, because
                                        // 100 < 200.
                                        if (posBase == -1
                                                || mob1.eliteLevel < priority
                                                || mob1.eliteLevel == priority
                                                && (mob1.pointY < posBase
                                                || (mob1.pointY == posBase
                                                && mob1.pointX < bestX)))
                                        {
                                            priority = mob1.eliteLevel;
                                            posBase = mob1.pointY;
                                            bestX = mob1.pointX;
                                            bestMob = mob1;
                                        }
                                    }
                                    else if ((activeSkill != null && activeSkill.getRangeY() >= 50)
                                             || KeyInput.findStandPoint(
                                                    mob1.pointX,
                                                    mob1.pointY, walk))
                                    {
                                        int pathLength = MathUtil.distance(posX, posY, mob1.pointX, mob1.pointY);

                                        // huntRadius -1 means no limit. A mob replaces the pick
                                        // when its level is higher, or equal and it is closer to
                                        // the player.
                                        if ((BotSettings.huntRadius == -1
                                                || MathUtil.distance(
                                                        BotSettings.huntCenterX,
                                                        BotSettings.huntCenterY,
                                                        mob1.pointX, mob1.pointY)
                                                <= BotSettings.huntRadius)
                                                && (posBase == -1 || mob1.eliteLevel > priority
                                                    || mob1.eliteLevel == priority
                                                    && pathLength < posBase))
                                        {
                                            priority = mob1.eliteLevel;
                                            posBase = pathLength;
                                            bestMob = mob1;
                                        }
                                    }
                                }
                            }
                        }
                        target = bestMob;

                        // With no mob and more than 500 ms since the last fight, the step checks
                        // for drops before deciding to move elsewhere.
                        if (bestMob == null && (System.currentTimeMillis() - lastFightTime) > 500)
                        {
                            int drop;

                            // Stay put while there is still something to pick up
                            if (!(this instanceof RangedBot) && !BotSettings.noPickup)
                            {
                                Player player = Player.getMyPlayer();

                                int maxDistance = BotSettings.pickupRange < 0 ? -1 : BotSettings.pickupRange;

                                drop = 0;
                                for (int i = 0; i < GameWorld.mapItems.size(); i++)
                                {
                                    DropItem dropItem = (DropItem) GameWorld.mapItems.elementAt(i);

                                    // Counts the same items pickupDrop would take, apart from
                                    // template id -1. A drop counts when it is template 218 for
                                    // class 1, or wanted and fits in the bag (more than 2 free
                                    // slots, type 19, or stackable and already held). It must also
                                    // be inside pickupRange and not near a hostile player.
                                    if (!dropItem.picked
                                            && ((player.charClass.id == 1
                                                && dropItem.template.id == 218)
                                                || (BotSettings.isWanted(dropItem.template)
                                                    && (player.freeBagSlots() > 2 || dropItem.template.type == 19
                                                        || (dropItem.template.stackable && player.hasItem(dropItem.template.id)))))
                                            && (maxDistance < 0 || MathUtil.distance(player.x, player.y, dropItem.x, dropItem.y) < maxDistance)
                                            && !isPlayerNear(dropItem.walkX, dropItem.walkY))
                                    {
                                        drop = 1;
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                drop = 0;
                            }
                            if (drop == 0)
                            {
                                if (Player.autoChangeZone && allowed)
                                {
                                    // Map mode switches to the next map id when there is one,
                                    // announces it if leading, clears the remembered position and
                                    // waits 500 ms.
                                    if (mapMode)
                                    {
                                        int mapId;
                                        if ((mapId = KeyInput.nextMapId(KeyInput.mapId)) >= 0)
                                        {
                                            this.mapId = mapId;
                                            if (mapChanged)
                                            {
                                                GameController.getInstance().chat(new StringBuffer("map ").append(mapId).toString());
                                            }
                                        }

                                        targetY = (targetX = -1);

                                        Thread.sleep(500);
                                    }
                                    else
                                    {
                                        // The position is remembered before the zone change so
                                        // that the player can walk back to the same spot in the
                                        // new zone.
                                        targetX = mob.x;
                                        targetY = mob.y;
                                        nextSpotStep();

                                        mob.moveTo(targetX, targetY);
                                    }
                                }

                                Thread.sleep(100);
                                return;
                            }
                        }

                        moveToTarget(target);
                    }
                }
            }

            // A living class 6 player with autoRevive on uses its first type 4 skill, if that
            // skill is ready, on the first dead party member. It walks over when more than 50
            // away, sends the revive, marks the skill used and ends the step.
            if (Player.autoRevive && GameWorld.partyMembers.size() > 0
                    && mob.charClass.id == 6 && mob.hp > 0)
            {
                for (int s = 0; s < mob.skills.size(); s++)
                {
                    Skill recall;

                    if ((recall = (Skill) mob.skills.elementAt(s)) != null
                            && recall.template.type == 4)
                    {
                        if (!recall.isCoolingDown())
                        {
                            for (int i = 0; i < GameWorld.partyMembers.size(); i++)
                            {
                                PartyMember member = (PartyMember) GameWorld.partyMembers.elementAt(i);

                                if (member.charId != mob.charId && member.player != null
                                        && member.player.hp <= 0)
                                {
                                    Player targetPlayer = member.player;
                                    if (Math.abs(mob.x - targetPlayer.x) > 50
                                            || Math.abs(mob.y - targetPlayer.y) > 50)
                                    {
                                        mob.moveTo(targetPlayer.x, targetPlayer.y);
                                    }

                                    Thread.sleep(500);
                                    GameController.getInstance().revivePlayer(member.charId);
                                    recall.lastUseTime = System.currentTimeMillis();
                                    recall.justUsed = true;
                                    mob.showSkillEffect(GameWorld.skillEffects[recall.template.id], 0);

                                    Thread.sleep(1000);
                                    return;
                                }
                            }
                        }
                        // Only the first type 4 skill is considered, whether or not it was used.
                        break;
                    }
                }
            }

            // Elite hunting applies when there is no target, or when the target is a normal mob
            // but flags allow level 1 or 2 (mask 6). The first safe, live elite of the right kind
            // and an allowed level becomes the target and is approached.
            if (Player.huntElite && !mapMode
                    && (target == null || (target.eliteLevel == 0
                                           && (flags & 6) != 0)))
            {
                boolean wantRecall;
                boolean wantAggro;
                wantRecall = (flags & 2) != 0;
                wantAggro = (flags & 4) != 0;

                for (int i = 0; i < attackTargets.size(); i++)
                {
                    Monster gm = (Monster) attackTargets.elementAt(i);

                    if (gm.hp > 0 && gm.status != 0 && gm.status != 1)
                    {
                        if (!isTargetBlocked(flags, gm.x, gm.y)
                                && !isPlayerNear(gm.x, gm.y)
                                && matchesKind(gm, kind)
                                && ((wantRecall && gm.eliteLevel == 1)
                                    || (wantAggro && gm.eliteLevel == 2)))
                        {
                            target = gm;
                            moveToTarget(gm);
                            break;
                        }
                    }
                }
            }

            if (activeSkill != null && target != null
                    && (kind == -1 || target.templateId == kind)
                    && matchesFlagMask(target.eliteLevel, flags))
            {
                Skill useSkill;

                int i;

                useSkill = activeSkill;

                int j;
                // With buffs on, the first ready skill in list order replaces the attack skill.
                // That is either a type 3 skill, or a type 2 skill whose effectType is not already
                // active and which passes the filters: ids 67 to 72 need allowGroupBuffs and id 31
                // needs allowSpecialBuff.
                if (Player.useBuffSkills)
                {
                    for (i = 0; i < mob.skills.size(); i++)
                    {
                        Skill buffSkill;

                        if ((buffSkill = (Skill) mob.skills.elementAt(i)) != null
                                && !buffSkill.isCoolingDown())
                        {
                            if (buffSkill.template.type == 2)
                            {
                                if ((Player.allowGroupBuffs
                                        || buffSkill.template.id < 67
                                        || buffSkill.template.id > 72)
                                        && (Player.allowSpecialBuff
                                            || buffSkill.template.id != 31))
                                {
                                    boolean hasBuffType = false;

                                    // Skip buffs whose effect is already active
                                    for (j = 0; j < mob.effects.size(); j++)
                                    {
                                        Buff buff = (Buff) mob.effects.elementAt(j);

                                        if (buff != null
                                                && buff.template.effectType == buffSkill.template.effectType)
                                        {
                                            hasBuffType = true;
                                            break;
                                        }
                                    }

                                    if (!hasBuffType)
                                    {
                                        useSkill = buffSkill;
                                        break;
                                    }
                                }
                            }
                            else if (buffSkill.template.type == 3)
                            {
                                useSkill = buffSkill;
                                break;
                            }
                        }
                    }
                }

                if (!(this instanceof HealerBot))
                {
                    // Only type 1 and 3 skills need the target in range. The player walks closer
                    // when the distance on either axis exceeds the skill's range.
                    if ((useSkill.template.type == 1
                            || useSkill.template.type == 3)
                            && (Player.abs(mob.x - target.pointX)
                                > useSkill.getRangeX()
                            || Player.abs(mob.y - target.pointY)
                            > useSkill.getRangeY()))
                    {
                        moveToTarget(target);
                    }
                }

                // Type 2 and 3 skills get a 500 ms pause before selection.
                if (useSkill.template.type == 2
                        || useSkill.template.type == 3)
                {
                    Thread.sleep(500);
                }

                GameController.getInstance().selectSkill(useSkill.template.id);
                // Both lists are emptied first so that no targets from the previous attack remain.
                skillMobs.removeAllElements();

                skillPlayers.removeAllElements();
                // Type 2 skills are cast on the player. Every other type hits the target plus
                // nearby mobs.
                if (useSkill.template.type == 2)
                {
                    GameController.getInstance().useSelfSkill();
                }
                else
                {
                    skillMobs.addElement(target);

                    // Add nearby mobs up to the skill's target limit
                    for (i = 0;
                            i < GameWorld.mobs.size()
                            && skillMobs.size() + skillPlayers.size() < useSkill.getMaxTargets();
                            i++)
                    {
                        Monster extra = (Monster) GameWorld.mobs.elementAt(i);

                        // Splash candidates lie within 100 horizontally and 50 vertically of the
                        // target's point, are alive, and match the same level mask and kind.
                        // Example: with getMaxTargets 3, the target and at most two extras are
                        // sent.
                        if (extra.status != 1
                                && extra.status != 0
                                && !extra.equals(target)
                                && target.pointX - 100 <= extra.pointX
                                && extra.pointX <= target.pointX + 100
                                && target.pointY - 50 <= extra.pointY
                                && extra.pointY <= target.pointY + 50
                                && matchesFlagMask(extra.eliteLevel, flags)
                                && (kind == -1 || extra.templateId == kind))
                        {
                            if (!extra.skipSplash)
                            {
                                skillMobs.addElement(extra);
                            }
                        }
                    }

                    GameController.getInstance().sendAttack(skillMobs, skillPlayers, 1);
                }

                // Cooldown is stamped only when the full coolDown has passed since the last stamp,
                // and the effect is shown unless hideEffects is set.
                if (System.currentTimeMillis() - useSkill.lastUseTime >= useSkill.coolDown)
                {
                    useSkill.lastUseTime = System.currentTimeMillis();
                    useSkill.justUsed = true;

                    if (!BotSettings.hideEffects)
                    {
                        mob.showSkillEffect(GameWorld.skillEffects[useSkill.template.id], 0);
                    }
                }

                // Updated on every attack attempt, which keeps the 5000 ms retarget rule from
                // firing while fighting continues.
                lastFightTime = System.currentTimeMillis();
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Picks up the nearest wanted item, at most once every 500 ms. An item qualifies when it is
     * template 218 for class 1, or when it is wanted (or has template id -1), fits in the bag and
     * is not near a hostile player. The player walks to it, picks it up, walks back and restores
     * the previous mob focus.
     */
    protected final void pickupDrop()
    {
        try
        {
            if (!BotSettings.noPickup)
            {
                if (System.currentTimeMillis() - lastPickupTime < 500)
                {
                    return;
                }

                Player mob;

                int i;
                DropItem dropItem;
                DropItem target;
                int maxDistance;

                (mob = Player.getMyPlayer()).itemFocus = null;
                target = null;

                // maxDistance shrinks to each accepted distance, so the last item kept is the
                // closest. Example: with range 100 and items at 80 and then 60, the one at 60 is
                // picked. A negative pickupRange means no limit.
                maxDistance
                        = BotSettings.pickupRange < 0
                          ? -1 : BotSettings.pickupRange;

                for (i = 0; i < GameWorld.mapItems.size(); i++)
                {
                    dropItem = (DropItem) GameWorld.mapItems.elementAt(i);

                    if (!dropItem.picked)
                    {
                        if ((mob.charClass.id == 1 && dropItem.template.id == 218)
                                || ((BotSettings.isWanted(dropItem.template)
                                     || dropItem.template.id == -1)
                                    && (mob.freeBagSlots() > 2 || dropItem.template.type == 19
                                        || (dropItem.template.stackable && mob.hasItem(dropItem.template.id)))
                                    && !isPlayerNear(dropItem.walkX, dropItem.walkY)))
                        {
                            int dist = MathUtil.distance(mob.x, mob.y,
                                                         dropItem.x, dropItem.y);

                            if (maxDistance < 0 || dist < maxDistance)
                            {
                                target = dropItem;
                                maxDistance = dist;
                            }
                        }
                    }
                }

                if (target != null)
                {
                    int prevX, prevY;
                    Monster prevTarget;

                    // Walk to the item, pick it up, then return to the previous spot
                    prevX = mob.x;
                    prevY = mob.y;
                    prevTarget = mob.mobFocus;
                    mob.moveTo(target.walkX, target.walkY);
                    GameController.getInstance().pickItem(target.itemId);
                    BotSettings.afterPickup();
                    // Marked picked so that neither this method nor combatStep's drop check goes
                    // back for it.
                    target.picked = true;

                    mob.moveTo(prevX, prevY);
                    mob.mobFocus = prevTarget;

                    lastPickupTime = System.currentTimeMillis();

                    Thread.sleep(50);
                }
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Implemented by each subclass; nothing in this class calls it.
     */
    protected abstract void runCycle();

    public String toString()
    {
        return "";
    }

    /**
     * Releases the shared state. The lists become null and restorePosition becomes false, unlike
     * cinitclone, so cinitclone must run again before any routine is used.
     */
    public static void clears()
    {
        activeSkill = null;
        attackPending = false;
        skillPending = false;
        attackTargets = null;
        pickTargets = null;
        recallActive = false;
        recallStartTime = 0;
        restorePosition = false;
        skillMobs = null;
        skillPlayers = null;
        lastPickupTime = 0;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The declared return type never yields a value; it lets callers write throw rethrow(...)
        // so that the branch visibly ends there.
        throw (T) thrown;
    }
}
