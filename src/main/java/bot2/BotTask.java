/*
 * Runs one bot's hunting loop against shared game singletons. tick picks a mob by route, party
 * head position or scoring, and can swap in a wanted ranked mob from monsterTargets. It also
 * revives a dead party member, then chooses a skill and sends the attack through ActionSender. Map
 * and zone changes go through walkAndAttack, attackSlot, cycleTarget and nextSlot, which use NPC
 * 13 or an inventory item. The static lists are shared by every instance: cinitclone builds them,
 * as the static initializer does, and clears sets them to null, so cinitclone must run again
 * before they are used.
 */
package bot2;

/*
 * Abstract base for bot tasks: zone cycling, target selection, party revive,
 * item pickup and skill use.
 */
public abstract class BotTask {
    /**
     * -1 after resetState. When the leader finds nothing to hunt or pick up, tick stores
     * Navigator.nextMapId here.
     */
    public int           mapId;
    /**
     * Zone last requested, or -1 after resetState. cycleTarget writes the current Navigator.zoneId
     * here when it cannot change zone.
     */
    protected int        targetIndex;
    /**
     * Return position for the bot. -1 in both means none. Written by waitForMove, checkRevive,
     * moveToCell and tick.
     */
    public int           targetY;
    public int           targetX;
    public BotTask       fallback;
    /**
     * When true, buildAttackFlags returns -1. tick then ranks mobs by rank and position instead of
     * distance and skips elite hunting. On an empty spot it moves to the next map rather than the
     * next zone.
     */
    protected boolean isLeader;
    /**
     * When false, this bot may always change zones itself. When true, only the named leader may,
     * or every bot if no leader name is set. isLeaderTurn and isQueueOthers also need it to be
     * true.
     */
    public boolean       hasTarget;

    /**
     * Default skill for tick, taken from the player's selected skill in resetState. Null disables
     * the whole attack step in tick.
     */
    public static Skill skillBuff;
    /**
     * Static, so shared by every bot. Cleared by resetCombatFlags, checkRevive, clears and
     * cinitclone.
     */
    public static boolean pendingAttack, pendingAltAttack;
    /**
     * Ranked mobs gathered by addMonsterTarget. hasMonsterNear treats them as threats, and tick's
     * elite step hunts them.
     */
    public static ObjectList monsterTargets;
    private static ObjectList nearbyPlayers; // players to keep away from

    private static boolean waitingRevive; // waiting for a party member to be revived
    /**
     * Start of the 1500 ms wait in checkRevive.
     */
    private static long    reviveStartTime;
    public  static boolean needsReset;      // when set, checkRevive keeps the current position as target

    /**
     * Targets of the last attack built in tick, read by dispatchSkills. In this class skillPlayers
     * is only ever cleared, never filled.
     */
    private static ObjectList skillMonsters;
    private static ObjectList skillPlayers;
    /**
     * Time of the last cast attempt in tick. After more than 5000 ms tick picks a new target.
     * After more than 500 ms with no pick it may move on. Starting at 0 forces a new target on the
     * first pass.
     */
    private long lastSkillTime=0;

    /**
     * Static, so the 500 ms pickup throttle is shared by all bot instances.
     */
    private static long lastPickupTime=0;

    static {
        Static.regClass(32);
        // Builds the shared lists so the static methods work before any instance exists.
        cinitclone();
    }
    
    /**
     * Records a mob as a ranked target. Mobs in status 0, rank 3, or with maxHp equal to their
     * template's are ignored. A mob already ranked 1 or 2 skips the multiple check below. A
     * duplicate is not added twice.
     */
    public static void addMonsterTarget(Mob mob){
        if(mob.status==0) return;
        if(mob.rank==3) return;
        if(mob.maxHp==mob.getTemplate().maxHp) return;
        // rank 1 for mobs with 10x base hp, rank 2 for 100x
        if(mob.rank==0) {
            // E.g. template maxHp 500: mob maxHp 5000 becomes rank 1, 50000 rank 2, and 4000 is
            // dropped.
            if(mob.maxHp==10*mob.getTemplate().maxHp)
                mob.rank=1;
            else if(mob.maxHp==100*mob.getTemplate().maxHp)
                mob.rank=2;
            else return;
        }
        if(!monsterTargets.contains(mob))
            monsterTargets.addElement(mob);
    }

    public static void removeMonsterTarget(Mob mob){
        monsterTargets.removeElement(mob);
    }

    public static void clearMonsterTargets(){
        monsterTargets.removeAllElements();
    }
    
    /**
     * Keeps nearbyPlayers in step with hostility. A player with pkType 3, or fighting this player,
     * is added, and a tracked player that is neither is removed. The local player is never
     * tracked.
     */
    public static void trackPlayer(Player p){
        if(p==Player.getInstance()) return;
        if(nearbyPlayers.contains(p)){
            if((int)p.pkType!=3&&p.fightTargetId!=Player.getInstance().id)
                nearbyPlayers.removeElement(p);
        } else if((int)p.pkType==3||p.fightTargetId==Player.getInstance().id) {
            nearbyPlayers.addElement(p);
            // The alert fires only when a player is added, and only within 300 on both axes, so a
            // player already listed never alerts again.
            if(BotSettings.alertOnPlayer&&
               MathUtil.abs(Player.getInstance().x-p.x)<=300&&
               MathUtil.abs(Player.getInstance().y-p.y)<=300)
                BotSettings.alert();
        }
    }
    
    public static void clearPlayerTargets(){
        nearbyPlayers.removeAllElements();
    }

    /**
     * Returns the instance to its start state. routeIndex -1 makes the next tick with a route call
     * selectNextTarget, and zoneIndex 0 restarts the zone list.
     */
    public void resetState() {
        mapId = -1;
        targetIndex= -1;
        isLeader=false;
        Player.getInstance();
        Player.getInstance();
        System.currentTimeMillis();
        hasTarget = false;
        BotSettings.routeIndex = -1;
        BotSettings.zoneIndex = 0;
        skillBuff = Player.getInstance().selectedSkill;
        resetCombatFlags();
    }

    /**
     * Clears the return point and both pending flags. The flags are static, so this clears them
     * for every bot.
     */
    protected void resetCombatFlags() {
        targetX = -1;
        targetY = -1;
        pendingAttack = false;
        pendingAltAttack = false;
    }

    /**
     * Goes to the map, then the zone, then the point, in that order. Each call returns early while
     * travel is in progress, so repeated calls finish the trip. A zone of -2 or lower leaves the
     * zone unchanged.
     */
    protected final void walkAndAttack(int map, int zone, int x, int y) {
        try {
            // A target map of 73 or lower while the current map is 139 to 148 makes the bot wait
            // through waitForMove instead of travelling.
            if(map <= 73&&Navigator.mapId>=139&&Navigator.mapId<=148) {
                waitForMove();
                return;
            }
            if(Navigator.mapId != map) {
                // goToMap returns false until arrival. The bot sleeps 1 s only while travel to
                // this map is under way, then returns.
                if(!Navigator.goToMap(map)) {
                    if(Navigator.isTravelling(map))
                        Thread.sleep(1000L);
                    return;
                }
                // Short pause after arriving on the map, before any zone change.
                Thread.sleep(100L);
            }
            if(zone == -1) {
				if(BotSettings.useZoneList){
                    int[] arr=BotSettings.zoneList;
					// The list restarts at its first entry, so the next nextSlot call goes to
					// entry 1.
					BotSettings.zoneIndex=0;
                    targetIndex = arr[0];
					attackSlot(targetIndex);
				}else cycleTarget(zone);
			} else if(zone >= 0)
                attackSlot(zone);
            // The point is used only when both coordinates are positive. mobFocus becomes the mob
            // nearest the point, or null if none is there.
            if(x > 0&&y > 0) {
                Player.getInstance().moveTo(x, y);
                Player.getInstance().mobFocus = findCellAt(x, y);
            }
        }
        catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Saves the return point, then either leaves NPC 13 and asks for the zone list (no item 37 or
     * 35 held) or walks down to bottomY (item held). It then blocks up to 5 s in 100 ms steps,
     * leaving early only if hp drops to 0.
     */
    protected final void waitForMove() {
        try {
            Player player = Player.getInstance();
            // A position at or below bottomY, or a dead player, is not saved.
            if(player.y < Navigator.bottomY&&player.hp > 0) {
                targetX = player.x;
                targetY = player.y;
            } else
                targetY = targetX=-1;
            // Cleared so the next checkRevive only sets needsReset again and does not overwrite
            // the return point saved here.
            needsReset = false;
            if(!player.hasItem(37)&&!player.hasItem(35)) {
                GameState.getInstance();
                Player npc;
                if((npc = GameState.findNpc(13)) != null&&
                    Math.abs(npc.x - player.x) <= 200&&
                    Math.abs(npc.y - player.y) <= 200) {
                    int npcX = npc.x;
                    // Steps 200 px to the side of the NPC: an NPC at x 150 sends the player to
                    // 350, one at 600 sends it to 400.
                    int stepX = npcX <= 200 ? npcX + 200 : npcX - 200;
                    player.moveTo(stepX, npc.y);
                }
                ActionSender.getInstance().requestZoneList();
            } else
                player.moveTo(player.x, Navigator.bottomY);
            long start = System.currentTimeMillis();
            while(player.hp > 0&&(System.currentTimeMillis() - start) < 5000L)
                Thread.sleep(100L);
        }
        catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Works in two phases. While a living class-6 party member exists, it starts a 1500 ms wait
     * and returns, and calls during the wait return at once. The first call after the wait falls
     * through without rescanning.
     */
    protected final void checkRevive() {
        Player player = Player.getInstance();
        if(waitingRevive) {
            if((System.currentTimeMillis() - reviveStartTime) < 1500L)
                return;
            waitingRevive = false;
        } else if(Player.reviveParty&&GameState.partyMembers
                                      .size()
                              > 0) {
            for(int j = 0; j < GameState.partyMembers.size(); j++) {
                PartyMember entityplayer;
                if((entityplayer =
                    (PartyMember)GameState.partyMembers
                       .elementAt(j)).id != player.id&&entityplayer.player != null&&
                        entityplayer.player
                                .hp > 0&&entityplayer.player.charClass
                                                    .id == 6) {
                    GameState.showMessage("Ch\u1edd h\u1ed3i sinh!");
                    reviveStartTime = System.currentTimeMillis();
                    waitingRevive = true;
                    return;
                }
            }
        }
        // The current position becomes the return point only on the second of two consecutive
        // resets. The first reset only raises needsReset.
        if(needsReset) {
            targetX = player.x;
            targetY = player.y;
        } else
            needsReset = true;
        monsterTargets.removeAllElements();
        pendingAttack = false;
        pendingAltAttack = false;
        // refreshing is raised only around the two refresh calls.
        BotSettings.refreshing = true;
        ActionSender.getInstance().refreshMap();
        Refresher.refresh();
        BotSettings.refreshing = false;
    }

    /**
     * Changes to a zone unless already in it. When NPC 13 is present and not in status 15, the bot
     * first walks to it if more than 22 away on either axis. It then changes with item index -1.
     */
    private static void attackSlot(int zone) throws InterruptedException {
        int itemIndex;
        if(Navigator.zoneId == zone)
            return;
        itemIndex = -1;
        GameState.getInstance();
        Player npc;
        if((npc = GameState.findNpc(13)) == null||
            npc.status == 15) {
            // Without the NPC, the change happens only on maps 99, 103 and 134 to 137, and only if
            // item 37, else 35, is held. That item's inventory index is then sent with the change.
            if(Navigator.mapId != 99&&Navigator.mapId != 103&&Navigator.mapId != 134&&Navigator.mapId != 135&&Navigator.mapId != 136&&Navigator.mapId != 137)
                return;
            if((itemIndex = Player.getInstance().findItemIndex(37)) < 0&&(itemIndex = Player.getInstance().findItemIndex(35)) < 0)
                return;
        } else if(Math.abs(npc.x - Player.getInstance().x) > 22||Math.abs(npc.y - Player.getInstance().y) > 22)
            Player.getInstance().moveTo(npc.x, npc.y);
        ActionSender.getInstance().changeZone(zone, itemIndex);
        Refresher.refresh();
        Thread.sleep(100L);
    }

    protected final void cycleTarget(int index) {
        try {
            // Runs only for a bot allowed to change zones, the same test as mayChangeZone in tick.
            if(!hasTarget||BotSettings.leaderName == null||Player.getInstance().name.equals(BotSettings.leaderName)) {
                GameState state=GameState.getInstance();
                Player npc;
                int itemIndex = -1;
				if((npc = GameState.findNpc(13)) == null||
                    npc.status == 15) {
					if(Navigator.mapId != 99&&Navigator.mapId != 103&&Navigator.mapId != 134&&Navigator.mapId != 135&&Navigator.mapId != 136&&Navigator.mapId != 137){
						// When no zone change is possible, the current zone is recorded and
						// nothing is sent.
						targetIndex=Navigator.zoneId;
						return;
					} else if((itemIndex = Player.getInstance().findItemIndex(37)) < 0&&(itemIndex = Player.getInstance().findItemIndex(35)) < 0){
						targetIndex=Navigator.zoneId;
						return;
					}
				} else if(Math.abs(npc.x - Player.getInstance().x) > 22||Math.abs(npc.y - Player.getInstance().y) > 22)
					Player.getInstance().moveTo(npc.x, npc.y);
                ActionSender.getInstance().requestZoneList();
                BotSettings.reset();
                int zone = -1;
                // index is wrapped first: below 0 becomes the last zone, past the end becomes 0.
                if(index < 0)
                    index = state.zonePlayerCounts.length - 1;
                else if(index >= state.zonePlayerCounts.length)
                    index = 0;
                if(!(this instanceof CasterBot)){
                    // pick the least crowded zone
                    int fewest = -1;
                    // Scans every zone but index, starting at index+1. The first zone with the
                    // fewest players wins ties. E.g. counts {4,1,3,1} with index 0 pick zone 1,
                    // since zone 3 is not strictly fewer.
                    for(int candidate = (index + 1) % state.zonePlayerCounts.length; candidate != index; candidate = (candidate + 1) % state.zonePlayerCounts.length)
                        if(fewest == -1||state.zonePlayerCounts[candidate] < fewest) {
                            zone = candidate;
                            fewest = state.zonePlayerCounts[candidate];
                        }
                }else{
                    // CasterBot jumps to the start of the next block of five. Index 7 gives block
                    // 1 and zone 10, and with 10 zones that wraps to 0.
                    int block=index/5;
                    zone=((block+1)*5)%state.zonePlayerCounts.length;
                }
                ActionSender.getInstance().changeZone(zone, itemIndex);
                targetIndex = zone;
                Refresher.refresh();
                // Only the bot heading the party announces the new zone in chat.
                if(isLeaderTurn())
                    ActionSender.getInstance().chat("khu " + zone);
                Thread.sleep(100L);
            }
        }
        catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isValidTarget(Mob mob, int kind) {
        // Templates 179, 175 and 202 are rejected in status 8. A kind below 0 accepts any template.
        if((mob.templateId == 179||mob.templateId == 175||mob.templateId == 202)&&
            mob.status == 8)
            return false;
        return kind < 0||mob.templateId == kind;
    }

    /**
     * Mask bits 1, 2, 4 and 8 admit ranks 0, 1, 2 and 3. E.g. mask 5 admits ranks 0 and 2. Any
     * other rank is rejected.
     */
    private static boolean hasFlag(int rank, int mask) {
        if(rank == 0&&(mask & 1) > 0||
            rank == 1&&(mask & 2) > 0||
            rank == 2&&(mask & 4) > 0||
            rank == 3&&(mask & 8) > 0)
            return true;
        return false;
    }

    /**
     * Build attack mode flags. Returns -1 for leader (skip combat).
     */
    public final int buildAttackFlags(boolean gather, boolean alt) {
        if(isLeader) return -1;
        // Bit 1 is always set, gather adds bit 2, and alt adds bit 4. Both give 7, neither gives
        // 1. The bits line up with hasFlag's ranks 0, 1 and 2.
        int flags = 1;
        if(gather) flags = 3;
        if(alt) flags |= 4;
        return flags;
    }

    /**
     * Walks to a stand point next to the mob's base and stores it as the return point, then
     * focuses the mob. With no stand point, focus is cleared. A null mob changes nothing. The 200
     * ms pause happens only when moveTo returns true.
     */
    private void moveToCell(Mob mob)
               throws InterruptedException {
        if(mob != null) {
            Player player = Player.getInstance();
            int arr[ ] = new int[2];
            if(Navigator.findStandPoint(mob.baseX, mob.baseY, arr)){
                if(player.moveTo(targetX = arr[0], targetY = arr[1]))
                    Thread.sleep(200L);
                player.mobFocus = mob;
            }else player.mobFocus = null;
        }
    }

    /**
     * Turns the targets collected by tick into AttackTarget entries, mobs first and then players.
     * All use the shortcut skill at slot.index-1, so slot indexes are 1-based. With no targets
     * nothing changes.
     */
    public static void dispatchSkills(GroupSlot slot) {
        if(skillMonsters.size()>0||skillPlayers.size()>0) {
            AttackTarget t[] = new AttackTarget[skillMonsters.size()+skillPlayers.size()];
            for(int i=0; i<skillMonsters.size(); i++) {
                t[i] = new AttackTarget();
                t[i].skill = GameState.shortcutSkills[slot.index-1];
                t[i].mob = (Mob)skillMonsters.elementAt(i);
            }
            for(int i=0; i<skillPlayers.size(); i++) {
                t[i+skillMonsters.size()] = new AttackTarget();
                t[i+skillMonsters.size()].skill = GameState.shortcutSkills[slot.index-1];
                t[i+skillMonsters.size()].player = (Player)skillPlayers.elementAt(i);
            }
            // With two or more targets, a route is planned from the first target through at most
            // six of the rest. The loop adds the point for i and only then breaks once i passes 5.
            if(t.length>1) {
                Point start = new Point();
                if(t[0].mob!=null)
                    start = new Point(t[0].mob.x, t[0].mob.y);
                else if(t[0].player!=null)
                    start = new Point(t[0].player.x, t[0].player.y);
                ObjectList points = new ObjectList();
                for(int i=1; i<t.length; i++) {
                    if(t[i].mob!=null)
                        points.addElement(new Point(t[i].mob.x, t[i].mob.y));
                    else if(t[i].player!=null)
                        points.addElement(new Point(t[i].player.x, t[i].player.y));
                    if(i>5) break;
                }
                PathPlanner.planRoute(points, start, Player.getInstance().getPathInfo());
            }
            Player.getInstance().attackTargets=t;
        }
    }

    /**
     * True when party targeting is on and this player heads the party list.
     */
    private boolean isLeaderTurn() {
        return hasTarget&&GameState.partyMembers.size()>0&&
               ((PartyMember)GameState.partyMembers.firstElement()).id==
               Player.getInstance().id;
    }

    /**
     * True in the opposite case: party targeting is on and another member heads the list. tick
     * then keeps this bot near that member.
     */
    protected final boolean isQueueOthers() {
        return hasTarget&&GameState.partyMembers.size()>0&&
               ((PartyMember)GameState.partyMembers.firstElement()).id!=
               Player.getInstance().id;
    }

    /**
     * Moves to the next zone. With a zone list it takes the next entry and wraps, so entry 2 of 3
     * goes to 0, and the party head announces it. Otherwise it cycles from the current zone.
     */
    private void nextSlot()throws InterruptedException{
        if(BotSettings.useZoneList){
			BotSettings.zoneIndex=(BotSettings.zoneIndex+1)%BotSettings.zoneList.length;
			targetIndex=BotSettings.zoneList[BotSettings.zoneIndex];
			attackSlot(targetIndex);
            if(isLeaderTurn())
                ActionSender.getInstance().chat("khu " + targetIndex);
		}else cycleTarget(Navigator.zoneId);
    }

    /**
     * True if a tracked ranked mob that this mask does not hunt has its base within 200 of the
     * point on both axes. Masks of 4 or above return false at once, so the loop only sees masks 0
     * to 3.
     */
    public final boolean hasMonsterNear(int mask, int x, int y) {
        if(mask >= 4) return false;
        int i=0;
        for(;i<monsterTargets.size();i++) {
            Mob mob = (Mob)monsterTargets.elementAt(i);
            // an elite or boss that is not being hunted counts as a threat
            boolean blocks = mob.rank == 3 ? !(this instanceof CasterBot||
				                             this instanceof HealerBot):
                (mob.rank == 1&&(mask&2) == 0)||
                (mob.rank == 2&&(mask&4) == 0);
            if(blocks&&MathUtil.abs(x-mob.baseX)<=200&&
				            MathUtil.abs(y-mob.baseY)<=200)
                return true;
        }
        return false;
    }

    /**
     * True when avoidPlayers is on, the bot is not a CasterBot, and some tracked hostile player is
     * within 300 of the point on both axes.
     */
    public final boolean hasPlayerNear(int x,int y) {
        if(!Player.avoidPlayers) return false;
		if(this instanceof CasterBot) return false;
        for(int i=0;i<nearbyPlayers.size();i++) {
            Player other=(Player)nearbyPlayers.elementAt(i);
            if(MathUtil.abs(x-other.x)<=300&&
				          MathUtil.abs(y-other.y)<=300)
            return true;
        }
        return false;
    }

    /**
     * Returns the mob inside the search box that is nearest the point, skipping status 0 and 1.
     * The earlier mob in GameState.mobs wins ties. Returns null when none qualifies.
     */
    private static Mob findCellAt(int x, int y) {
        Mob found = null;
        Player player = Player.getInstance();
        int minX = x - player.getWidth() - 10;
        int maxX = x + player.getWidth() + 10;
        // The search box reaches width+10 to each side. It reaches up by height, plus 40 more for
        // classes 0, 1, 3 and 5 unless layoutMode is 1, and down by height but at most 30. With
        // width 20 and x 100, x must lie between 70 and 130.
        int minY = y - player.getHeight() - (player.charClass.id == 0 || player.charClass.id == 1 || player.charClass.id == 3 || player.charClass.id == 5 ? GameState.layoutMode == 1 ? 0 : 40 : 0);
        int maxY = y + player.getHeight();
        if(maxY > y + 30)
            maxY = y + 30;
        int min = -1;
        for(int i = 0; i < GameState.mobs.size(); i++) {
            Mob mob = (Mob) GameState.mobs.elementAt(i);
            int dx = Math.abs(x - mob.x);
            int dy = Math.abs(y - mob.y);
            // Uses the larger axis gap as distance: dx 5 and dy 12 give 12.
            int distance = dx > dy ? dx : dy;
            if(minX <= mob.x && mob.x <= maxX && minY <= mob.y && mob.y <= maxY && mob.status != 0 && mob.status != 1 && (min == -1 || distance < min)) {
                found = mob;
                min = distance;
            }
        }
        return found;
    }

    /**
     * Walks the route from the point after routeIndex until one has a focusable mob and no threat
     * or hostile player near it. It then moves there, focuses the mob and tells the server.
     * routeIndex keeps that point, so the next call resumes after it.
     */
    private void selectNextTarget(int mask,boolean mayChangeZone)
                    throws InterruptedException {
        Mob target;
        int x, y;
        int checked = 0;
        do {
            // After every route point was tried once with none free, the bot stays put until a
            // later tick.
            if(checked++ == BotSettings.routeX.size())
                return;
            // From -1, set by resetState, the first point tried is 0. Wrapping to 0 may also move
            // to the next zone when allowed.
            if(++BotSettings.routeIndex == BotSettings.routeX.size()) {
                BotSettings.routeIndex = 0;
                if(Player.autoChangeZone&&mayChangeZone)
					nextSlot();
            }
            x = ((Integer) BotSettings.routeX.elementAt(BotSettings.routeIndex)).intValue();
            y = ((Integer) BotSettings.routeY.elementAt(BotSettings.routeIndex)).intValue();
            target = findCellAt(x, y);
        } while (hasMonsterNear(mask, x, y)||hasPlayerNear(x,y)||target == null);
        Player.getInstance().moveTo(x, y);
        Player.getInstance().mobFocus = target;
        ActionSender.getInstance().focusMob(target.id);
        Thread.sleep(100L);
    }

    /**
     * Shows a notice. When zone changes are allowed, it moves to the next zone and returns true,
     * ending tick's pass. Otherwise tick goes on with its target cleared.
     */
    private boolean waitNotice(boolean mayChangeZone)
                throws InterruptedException {
        GameState.showMessage("N\u00E9");
        if(Player.autoChangeZone&&mayChangeZone){
			nextSlot();
            return true;
        }
        return false;
    }

    /**
     * Runs one pass of the hunting loop. kind filters by template id (-1 for any) and mask selects
     * ranks as in hasFlag. Steps run in order: start the route, abandon the spot, retarget,
     * revive, hunt elites, then cast. A revive, zone change or move-on ends the pass early.
     */
    protected final void tick(int kind,int mask) {
		try {
            Player partyHead = null,player;
		    if (GameState.partyMembers.size() > 0)
				partyHead = ((PartyMember)GameState.partyMembers.firstElement()).player;
			player = Player.getInstance();
			// mayChangeZone is true when this bot may change zones itself. It gates every zone move below.
			boolean mayChangeZone=!hasTarget||BotSettings.leaderName == null||player.name.equals(BotSettings.leaderName);
            boolean isLeaderTurn=isLeaderTurn();
            boolean isQueueOthers=isQueueOthers();
            Mob target = player.mobFocus;
            if(BotSettings.useRoute&&BotSettings.routeX.size() > 0&&BotSettings.routeIndex < 0) {
                selectNextTarget(mask,mayChangeZone);
                target=null;
            }
            // pendingAttack is tied to mask bit 2 and pendingAltAttack to bit 4. Either flag set
            // without its bit abandons the spot and clears both flags.
            if((pendingAttack&&(mask&2) == 0)||(pendingAltAttack&&(mask&4) == 0)) {
			    pendingAttack = false;
			    pendingAltAttack = false;
			if (waitNotice(mayChangeZone))
				return;
                target=null;
            }
            if(hasMonsterNear(mask, player.x, player.y)||
                hasPlayerNear(player.x,player.y)){
				if(waitNotice(mayChangeZone))
					return;
                target=null;
            }
            // Retargets when the focus is missing or dead (status 0), has the wrong template or
            // rank, or no skill was cast for over 5 s.
            if(target==null||target.status==0||
				          !isValidTarget(target,kind)||
				          !hasFlag(target.rank,mask)||
				          System.currentTimeMillis()-lastSkillTime>5000){
            if(BotSettings.useRoute&&BotSettings.routeX.size() > 0)
                selectNextTarget(mask,mayChangeZone);
            else {
				// A follower more than 200 from the party head on either axis walks to it, but
				// only when bit 2 is set in the tile type under the head.
				if (isQueueOthers&&partyHead!=null) {
					if((Math.abs(player.x - partyHead.x)>200||
						Math.abs(player.y - partyHead.y)>200)&&
						(Navigator.tileTypeAt(partyHead.x,partyHead.y)&2)>0)
						player.moveTo(partyHead.x,partyHead.y);
				}
                // HealerBot skips scoring and keeps its previous target. Other bots score every
                // live, valid mob of a wanted rank.
                if(!(this instanceof HealerBot)) {
				int refX = player.x;
                int refY = player.y;
                Player ref = partyHead;
				 BotTask self = this;
                 int score = -1;
                 int minX = -1;
                 int type = -1;
                 Mob picked = null;
                 ObjectList monsters = GameState.mobs;
                 int arr[ ] = new int[2];
                for(int i = 0; i < monsters.size(); i++) {
                    Mob m = (Mob)monsters.elementAt(i);
                    if(m==null||m.hp<=0||
                       m.status==0||m.status==1||
                       !isValidTarget(m,kind)||
                       !hasFlag(m.rank,mask)) continue;
                    // Mobs whose base is over 500 from the party head are skipped, but only when
                    // the head is another player.
                    if(ref!=null&&ref.id!=player.id&&
                                  MathUtil.distance(
						          m.baseX, m.baseY,
						               ref.x,ref.y)>500)continue;
                    if(self.hasMonsterNear(mask, m.x,m.y)||self.hasPlayerNear(m.x,m.y)) continue;
                    if(self.isLeader){
		                // The leader replaces its pick whenever a mob has a lower rank, or an
		                // equal rank and a smaller baseY, or equal baseY and smaller baseX.
		                if(score==-1||m.rank<type||m.rank==type&&(
		                   m.baseY<score||
		                   (m.baseY==score&&m.baseX<minX))){
	                    // E.g. rank-0 mobs at (x 90, y 300), (50, 120) and (40, 120): the leader
	                    // ends on the last one.
	                    minX=m.baseX;
		                type=m.rank;
		                score=m.baseY;
		                picked=m;
		            }}else {
						// Short-range skills, with a vertical range under 50, or no skill, need a
						// stand point next to the mob. Mobs without one are skipped.
						if((BotTask.skillBuff==null||BotTask.skillBuff.getRangeY()<50)&&
						   !Navigator.findStandPoint(m.baseX, m.baseY, arr))continue;
	                    // Distance runs from the bot's own position to the mob's base.
	                    int distance=MathUtil.distance(refX,refY,m.baseX, m.baseY);
	                    // A huntRadius other than -1 limits picks to mobs whose base lies within
	                    // that radius of the hunt centre.
	                    if(BotSettings.huntRadius!=-1&&
		                   MathUtil.distance(BotSettings.huntCenterX,
			               BotSettings.huntCenterY,
			               m.baseX,m.baseY)>BotSettings.huntRadius) continue;
			            // Other bots replace their pick for a higher rank, or an equal rank at a
			            // shorter distance from their own position.
			            if(score==-1||m.rank>type||m.rank==type&&distance<score){
                            type=m.rank;
                            score=distance;
                            picked=m;
		                }
				    }
                }
                target = picked;
                // With nothing picked and more than 500 ms since the last cast, the bot looks for
                // a drop worth staying for. Finding one skips the move-on step and leaves the
                // target null.
                if(picked == null&&System.currentTimeMillis()-lastSkillTime>500) {
                    BotTask bot=this;
                    int dropFound=0;
                    if(!(this instanceof CasterBot)&&!BotSettings.noPickup) {
                        Player.getInstance();
                        // A negative pickupRange means no distance limit.
                        int range=BotSettings.pickupRange<0?-1:BotSettings.pickupRange;/*only get drop near this dist*/
                        for(int l = 0; l < GameState.itemDrops.size(); l++) {
                            ItemDrop drop=(ItemDrop)GameState.itemDrops.elementAt(l);
                            if(drop.picked) continue;
                            // Class 1 always takes template 218. Other drops need shouldPick and
                            // room: more than two free slots, type 19, or a stackable item already
                            // held. The drop must also be in range and away from hostile players.
                            if((player.charClass.id==1&&drop.template.id==218||
                               BotSettings.shouldPick(drop.template)&&
                               (player.getFreeSlots()>2||drop.template.type==19||
                                (drop.template.stackable&&player.hasItem(drop.template.id))))&&
                               (range<0||MathUtil.distance(player.x,player.y,drop.centerX,drop.centerY)<range)&&
                                !bot.hasPlayerNear(drop.x,drop.y)){
                                dropFound=1;
                                break;
                            }
                        }
                    }
                    if(dropFound==0) {/*nothing to hunt or pick up: move on*/
                        if(Player.autoChangeZone&&mayChangeZone){
                            // The leader switches to the next map, announced when it heads the
                            // party, and clears its return point. Other bots change zone and walk
                            // back to where they stood.
                            if(bot.isLeader){
                                int nextMap=Navigator.nextMapId(Navigator.mapId);
                                if(nextMap>=0){
                                    bot.mapId=nextMap;
                                    if(isLeaderTurn)
                                        ActionSender.getInstance().
                                        chat("map "+nextMap);
                                }
                                bot.targetY=bot.targetX=-1;
                                Thread.sleep(500);
                            }else {
                                bot.targetX=player.x;
                                bot.targetY=player.y;
                                bot.nextSlot(); player.moveTo(bot.targetX,bot.targetY);
                            }
                        }
                        Thread.sleep(100);
                        return;
				    }
				}
				moveToCell(picked);
			}
            }
            }
            // Revive step for class 6 with a party. It uses the first type-4 skill in the list,
            // and if that skill is cooling down no other is tried. The skill is used on the first
            // dead member, walking closer first if more than 50 away on either axis, and the pass
            // ends.
            if(Player.reviveParty&&GameState.partyMembers.size() > 0&&player.charClass.id == 6&&player.hp > 0) {
                for(int skillIndex = 0; skillIndex < player.skills.size(); skillIndex++) {
                    Skill candidateSkill;
                    if((candidateSkill = (Skill)player.skills.elementAt(skillIndex)) != null&&candidateSkill.template.type == 4) {
                        if(!candidateSkill.isCoolingDown()) {
                            for(int memberIndex = 0; memberIndex < GameState.partyMembers.size(); memberIndex++) {
                                PartyMember mate;
                                if((mate = (PartyMember)GameState.partyMembers.elementAt(memberIndex)).id != player.id&&
                                    mate.player != null&&mate.player.hp <= 0) {
                                    Player dead = mate.player;
                                    if(Math.abs(player.x - dead.x) > 50||Math.abs(player.y - dead.y) > 50)
                                        player.moveTo(dead.x, dead.y);
                                    Thread.sleep(500L);
                                    ActionSender.getInstance().revivePlayer(mate.id);
                                    candidateSkill.lastUseTime = System.currentTimeMillis();
                                    candidateSkill.used = true;
                                    player.playSkill(GameState.skillEffects[candidateSkill.template.id], 0);
                                    Thread.sleep(1000L);
                                    return;
                                }
                            }
                        }
                        break;
                    }
                }
            }
				// Elite hunting for non-leaders. A missing target, or a rank-0 target while the
				// mask wants rank 1 or 2, is replaced. The replacement is the first tracked mob of
				// a wanted rank that is alive, focusable, of the right template and clear of
				// threats and hostile players.
				if(Player.huntElites&&!isLeader&&(target==null||
 	               (target.rank==0&&(mask&6)!=0))) {
 	            boolean wantRank1,wantRank2;
				wantRank1=(mask&2)!=0;wantRank2=(mask&4)!=0;
 	            for (int k = 0; k < monsterTargets.size(); k++) {
 		            Mob currTarget = (Mob) monsterTargets.elementAt(k);
 		            if (currTarget.hp > 0 && currTarget.status != 0 && currTarget.status != 1 &&
 			            !hasMonsterNear(mask,currTarget.x,currTarget.y) &&
 			            !hasPlayerNear(currTarget.x,currTarget.y) &&
						isValidTarget(currTarget,kind)&&
						    (wantRank1&&currTarget.rank==1||
 			                 wantRank2&&currTarget.rank==2)){
 		                target=currTarget;
					    moveToCell(currTarget);
 		                break;
 	            }}}
 	            // Attacks only when a default skill exists and the target fits kind and mask. With
 	            // useBuffSkills, the first ready skill in list order replaces the default if it is
 	            // either a type-2 skill whose effect is not active or a type-3 skill.
 	            if(BotTask.skillBuff != null&&target != null&&(kind == -1||target.templateId == kind)&&hasFlag(target.rank, mask)) {
				    Skill skill = BotTask.skillBuff;
                    if(Player.useBuffSkills)
                    for(int skillIndex = 0; skillIndex < player.skills.size(); skillIndex++) {
                        Skill candidateSkill;
                        if((candidateSkill = (Skill)player.skills.elementAt(skillIndex)) == null||candidateSkill.isCoolingDown()) continue;
                        if(candidateSkill.template.type == 2) {
                            // Skills 67 to 72 are skipped unless allowSpecialBuffs is set, and
                            // skill 31 unless allowSkill31 is set.
                            if(!Player.allowSpecialBuffs&&
                               (candidateSkill.template.id>=67&&candidateSkill.template.id<=72)||
                               (!Player.allowSkill31&&candidateSkill.template.id==31))
                                continue;
                            // skip buffs whose effect is already active
                            boolean active = false;
                            for(int effectIndex = 0; effectIndex < player.effects.size(); effectIndex++) {
                                StatusEffect effect;
                                if((effect = (StatusEffect)player.effects.elementAt(effectIndex)) != null&&
                                    effect.template.id == candidateSkill.template.effectId) {
                                    active = true;
                                    break;
                                }
                            }
                            if(!active){
                                skill = candidateSkill;
                                break;
                            }
                        }else if(candidateSkill.template.type == 3){
						    skill = candidateSkill;
						    break;
					    }
                    }
				    // Non-healers close in when a type-1 or type-3 skill's range is exceeded on
				    // either axis, measured from the target's base.
				    if(!(this instanceof HealerBot)){
				        if(skill.template.type == 1||skill.template.type == 3)
					    if(Player.abs(player.x - target.baseX) > skill.getRangeX() ||
					       Player.abs(player.y - target.baseY) > skill.getRangeY()) {
						    moveToCell(target);
					    }
				    }
				    if(skill.template.type == 2 || /*healing*/
					   skill.template.type == 3)
					    Thread.sleep(500);
				    ActionSender.getInstance().selectSkill(skill.template.id);
				    skillMonsters.removeAllElements();
                    skillPlayers.removeAllElements();
				    // A type-2 skill is cast on the player itself. Every other type hits the
				    // target plus nearby mobs.
				    if(skill.template.type == 2)
				        ActionSender.getInstance().buffSelf();
				    else {
					    skillMonsters.addElement(target);
					    // Extra mobs must have their base within 100 horizontally and 50
					    // vertically of the target's base. They must fit mask and kind and not be
					    // excluded. The main target counts toward the skill's maximum, so a
					    // maximum of 3 adds two others.
					    for(int i = 0; i < GameState.mobs.size(); i++) {
						    if(skillMonsters.size()+skillPlayers.size()>=skill.getMaxTargets() /* cannot cast more */)
							    break;
						    Mob other = (Mob)GameState.mobs.elementAt(i);
						    if(other.status==1||
	 					       other.status==0||
						       other.equals(target)) continue;
						    if(target.baseX - 100 <= other.baseX && other.baseX <= target.baseX + 100 
							    && target.baseY - 50 <= other.baseY && other.baseY <= target.baseY + 50 
							    && hasFlag(other.rank, mask) 
							    && (kind == -1 || other.templateId == kind)
						        && !other.excluded)
							    skillMonsters.addElement(other);
						}
				    	ActionSender.getInstance().attack(skillMonsters,skillPlayers,1);
				    }
                    // Cooldown bookkeeping and the effect happen only when the skill is ready.
                    // lastSkillTime is refreshed on every cast attempt, which keeps the current
                    // target for another 5 s.
                    if(System.currentTimeMillis()-skill.lastUseTime>=skill.cooldown){
                        skill.lastUseTime=System.currentTimeMillis();
                        skill.used=true;
					    if(!BotSettings.noSkillEffect)
					        player.playSkill(GameState.skillEffects[skill.template.id], 0);
				    }
                    lastSkillTime=System.currentTimeMillis();
			    }
		} catch(Throwable t) {
            throw sneakyThrow(t);
        }
	}

    // ==================== pick up items ====================

    protected final void pickUpItem(){
        // Picks up at most one drop per call, and at most once per 500 ms across all bots. It
        // takes the nearest unpicked drop that passes tick's filters, or has template id -1,
        // within pickupRange when that is set. itemFocus is cleared first.
        try {
        if(BotSettings.noPickup||System.
            currentTimeMillis()-lastPickupTime<500)
            return;
        Player player;
		(player=Player.getInstance()).itemFocus=null;
			ItemDrop best = null;
			int bestDistance = BotSettings.pickupRange<0?-1:BotSettings.pickupRange;
			for(int i = 0; i < GameState.itemDrops.size(); i++) {
				ItemDrop drop = (ItemDrop)GameState.itemDrops.elementAt(i);
                if(drop.picked) continue;
				if(player.charClass.id==1&&drop.template.id==218||
                   (BotSettings.shouldPick(drop.template)||
                    drop.template.id==-1)&&
						((player.getFreeSlots()>2||
                         drop.template.type==19||
                        (drop.template.stackable&&
                         player.hasItem(drop.template.id))))&&
				       !hasPlayerNear(drop.x,drop.y)) {
	                int distance = MathUtil.distance(player.x, player.y, drop.centerX, drop.centerY);
	                if(bestDistance < 0||distance < bestDistance) {
		                bestDistance = distance;
		                best = drop;
					}
                }
			}
			// The player steps to the drop, picks it and walks back with its former mob focus
			// restored. Marking the drop picked makes later calls skip it.
			if(best != null){
                int lastX=player.x;
                int lastY=player.y;
                Mob mobFocus = player.mobFocus;
                player.moveTo(best.x,best.y);
                ActionSender.getInstance().pickItem(best.id);
                BotSettings.onPickup();
				best.picked=true;
                player.moveTo(lastX, lastY);
				player.mobFocus = mobFocus;
                lastPickupTime=System.currentTimeMillis();
                Thread.sleep(50);                              
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

	protected abstract void update();
	public String toString(){
		return "";
	}

    /**
     * Releases the shared state. Unlike cinitclone, needsReset ends false and reviveStartTime 0,
     * and the lists are left null.
     */
    public static void clears() {
        skillBuff = (Skill) null;
        pendingAttack = false;
        pendingAltAttack = false;
        monsterTargets = (ObjectList) null;
        nearbyPlayers = (ObjectList) null;
        waitingRevive = false;
        reviveStartTime = 0L;
        needsReset = false;
        skillMonsters = (ObjectList) null;
        skillPlayers = (ObjectList) null;
		lastPickupTime=0L;
    }
	
	/**
	 * Rebuilds the shared lists empty and resets the flags. needsReset starts true, so the first
	 * checkRevive saves the current position.
	 */
	public static void cinitclone() {
        pendingAttack = false;
        pendingAltAttack = false;
        monsterTargets = new ObjectList();
        nearbyPlayers = new ObjectList();
        waitingRevive = false;
        reviveStartTime = -1L;
        needsReset = true;
        skillMonsters = new ObjectList();
        skillPlayers = new ObjectList();
		lastPickupTime=0L;
    }

    // rethrows checked exceptions (e.g. InterruptedException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged.
        // Callers write throw sneakyThrow(t) only so the compiler accepts the statement.
        throw (T) thrown;
    }}
