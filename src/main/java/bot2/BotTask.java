package bot2;

/*
 * Abstract base for bot tasks: zone cycling, target selection, party revive,
 * item pickup and skill use.
 */
public abstract class BotTask {
    public int           mapId;
    protected int        targetIndex;
    public int           targetY;
    public int           targetX;
    public BotTask       fallback;
    protected boolean isLeader;
    public boolean       hasTarget;

    public static Skill skillBuff;
    public static boolean pendingAttack, pendingAltAttack;
    public static ObjectList monsterTargets;
    private static ObjectList nearbyPlayers; // players to keep away from

    private static boolean waitingRevive; // waiting for a party member to be revived
    private static long    reviveStartTime;
    public  static boolean needsReset;      // when set, checkRevive keeps the current position as target

    private static ObjectList skillMonsters;
    private static ObjectList skillPlayers;
    private long lastSkillTime=0;

    private static long lastPickupTime=0;

    static {
        Static.regClass(32);
        cinitclone();
    }
    
    /**
     * Mobs with status 0, rank 3, or hp equal to their template's are never tracked. A rank-0 mob
     * is reclassified in place, so a later call sees its new rank. For example, template hp 500
     * and maxHp 5000 gives rank 1. Any other multiple is dropped. The list holds no duplicates.
     */
    public static void addMonsterTarget(Mob mob){
        if(mob.status==0) return;
        if(mob.rank==(short)3) return;
        if(mob.maxHp==mob.getTemplate().maxHp) return;
        // rank 1 for mobs with 10x base hp, rank 2 for 100x
        if(mob.rank==(short)0) {
            if(mob.maxHp==10*mob.getTemplate().maxHp)
                mob.rank=(short)1;
            else if(mob.maxHp==100*mob.getTemplate().maxHp)
                mob.rank=(short)2;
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
    
    public static void trackPlayer(Player p){
        if(p==Player.getInstance()) return;
        // Players are tracked while their pkType is 3 or they are fighting this player, and
        // dropped once neither holds. The alert fires only when a player is first added within 300
        // on both axes.
        if(nearbyPlayers.contains(p)){
            if((int)p.pkType!=3&&p.fightTargetId!=Player.getInstance().id)
                nearbyPlayers.removeElement(p);
        } else if((int)p.pkType==3||p.fightTargetId==Player.getInstance().id) {
            nearbyPlayers.addElement(p);
            if(BotSettings.alertOnPlayer&&
               MathUtil.abs(Player.getInstance().x-p.x)<=300&&
               MathUtil.abs(Player.getInstance().y-p.y)<=300)
                BotSettings.alert();
        }
    }
    
    public static void clearPlayerTargets(){
        nearbyPlayers.removeAllElements();
    }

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

    protected void resetCombatFlags() {
        targetX = -1;
        targetY = -1;
        pendingAttack = false;
        pendingAltAttack = false;
    }

    protected final void walkAndAttack(int i, int j, int k, int l) {
        try {
            // Maps 73 and below cannot be reached from maps 139 to 148 here, so the bot waits
            // instead.
            if(i <= 73&&Navigator.mapId>=139&&Navigator.mapId<=148) {
                waitForMove();
                return;
            }
            if(Navigator.mapId != i) {
                // A failed map change ends this call. It pauses a second only while still
                // travelling, so the next call retries.
                if(!Navigator.goToMap(i)) {
                    if(Navigator.isTravelling(i))
                        Thread.sleep(1000L);
                    return;
                }
                Thread.sleep(100L);
            }
            // A zone of -1 means choose one. A zone list always restarts at its first entry.
            // Values below -1 leave the zone unchanged.
            if(j == -1) {
				if(BotSettings.useZoneList){
                    int[] arr=BotSettings.zoneList;
					BotSettings.zoneIndex=0;
                    targetIndex = arr[0];
					attackSlot(targetIndex);
				}else cycleTarget(j);
			} else if(j >= 0)
                attackSlot(j);
            // Moves only when both coordinates are positive, then focuses the nearest mob there.
            if(k > 0&&l > 0) {
                Player.getInstance().moveTo(k, l);
                Player.getInstance().mobFocus = findCellAt(k, l);
            }
        }
        catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected final void waitForMove() {
        try {
            Player player = Player.getInstance();
            // The position is kept only while above bottomY and alive. Otherwise both coordinates
            // become -1.
            if(player.y < Navigator.bottomY&&player.hp > 0) {
                targetX = player.x;
                targetY = player.y;
            } else
                targetY = targetX=-1;
            needsReset = false;
            if(!player.hasItem(37)&&!player.hasItem(35)) {
                GameState.getInstance();
                Player player1;
                if((player1 = GameState.findNpc(13)) != null&&
                    Math.abs(player1.x - player.x) <= 200&&
                    Math.abs(player1.y - player.y) <= 200) {
                    int j = player1.x;
                    // Steps 200 away from the NPC, moving right only when that keeps x
                    // non-negative. An NPC at x 150 gives 350, one at 800 gives 600.
                    int k = j <= 200 ? j + 200 : j - 200;
                    player.moveTo(k, player1.y);
                }
                ActionSender.getInstance().requestZoneList();
            } else
                player.moveTo(player.x, Navigator.bottomY);
            // Waits up to 5 seconds and stops early once hp reaches 0.
            long l = System.currentTimeMillis();
            while(player.hp > 0&&(System.currentTimeMillis() - l) < 5000L)
                Thread.sleep(100L);
        }
        catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * While a wait is running, calls return for 1.5 seconds. When it ends, that call falls through
     * to the reset, and a later call may start a new wait.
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
                // A wait starts whenever another living class-6 member is in the party.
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
        // The first call after needsReset is cleared only sets it again. Later calls also keep the
        // current position as the target.
        if(needsReset) {
            targetX = player.x;
            targetY = player.y;
        } else
            needsReset = true;
        monsterTargets.removeAllElements();
        pendingAttack = false;
        pendingAltAttack = false;
        BotSettings.refreshing = true;
        ActionSender.getInstance().refreshMap();
        Refresher.refresh();
        BotSettings.refreshing = false;
    }

    private static void attackSlot(int i) throws InterruptedException {
        int j;
        // Does nothing when already in the requested zone.
        if(Navigator.zoneId == i)
            return;
        j = -1;
        GameState.getInstance();
        Player player;
        // Same gating as cycleTarget. The NPC path walks to it once it is more than 22 away on
        // either axis.
        if((player = GameState.findNpc(13)) == null||
            player.status == 15) {
            if(Navigator.mapId != 99&&Navigator.mapId != 103&&Navigator.mapId != 134&&Navigator.mapId != 135&&Navigator.mapId != 136&&Navigator.mapId != 137)
                return;
            if((j = Player.getInstance().findItemIndex(37)) < 0&&(j = Player.getInstance().findItemIndex(35)) < 0)
                return;
        } else if(Math.abs(player.x - Player.getInstance().x) > 22||Math.abs(player.y - Player.getInstance().y) > 22)
            Player.getInstance().moveTo(player.x, player.y);
        ActionSender.getInstance().changeZone(i, j);
        Refresher.refresh();
        Thread.sleep(100L);
    }

    protected final void cycleTarget(int index) {
        try {
            // Only a bot with no target, no named leader, or that is itself the leader picks
            // zones. Followers leave this to the leader.
            if(!hasTarget||BotSettings.leaderName == null||Player.getInstance().name.equals(BotSettings.leaderName)) {
                GameState g=GameState.getInstance();
                Player player;
                int j = -1;
				// With no usable NPC 13, a zone change is only possible on maps 99, 103 and 134 to
				// 137 while holding item 37 or 35. Its inventory index goes to changeZone in place
				// of -1. On failure, the current zone is kept as the target.
				if((player = GameState.findNpc(13)) == null||
                    player.status == 15) {
					if(Navigator.mapId != 99&&Navigator.mapId != 103&&Navigator.mapId != 134&&Navigator.mapId != 135&&Navigator.mapId != 136&&Navigator.mapId != 137){
						targetIndex=Navigator.zoneId;
						return;
					} else if((j = Player.getInstance().findItemIndex(37)) < 0&&(j = Player.getInstance().findItemIndex(35)) < 0){
						targetIndex=Navigator.zoneId;
						return;
					}
				} else if(Math.abs(player.x - Player.getInstance().x) > 22||Math.abs(player.y - Player.getInstance().y) > 22)
					Player.getInstance().moveTo(player.x, player.y);
                ActionSender.getInstance().requestZoneList();
                BotSettings.reset();
                int l = -1;
                // Wraps out-of-range indexes, so -1 means the last zone and a value past the end
                // means zone 0.
                if(index < 0)
                    index = g.zonePlayerCounts.length - 1;
                else if(index >= g.zonePlayerCounts.length)
                    index = 0;
                if(!(this instanceof CasterBot)){
                    // pick the least crowded zone
                    int m = -1;
                    // Starts just after index and wraps, so every zone except index itself is
                    // considered. Ties keep the first zone found in that order. For example, with
                    // 4 zones and index 2, the scan order is 3, 0, 1.
                    for(int i1 = (index + 1) % g.zonePlayerCounts.length; i1 != index; i1 = (i1 + 1) % g.zonePlayerCounts.length)
                        if(m == -1||g.zonePlayerCounts[i1] < m) {
                            l = i1;
                            m = g.zonePlayerCounts[i1];
                        }
                }else{
                    // Casters jump to the start of the next block of five zones. With 20 zones,
                    // index 7 gives 10 and index 17 wraps to 0.
                    int x=index/5;
                    l=((x+1)*5)%g.zonePlayerCounts.length;
                }
                ActionSender.getInstance().changeZone(l, j);
                targetIndex = l;
                Refresher.refresh();
                if(isLeaderTurn())
                    ActionSender.getInstance().chat("khu " + l);
                Thread.sleep(100L);
            }
        }
        catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isValidTarget(Mob ostrich, int i) {
        // Templates 179, 175 and 202 are rejected in status 8. An i below 0 accepts any template.
        if((ostrich.templateId == 179||ostrich.templateId == 175||ostrich.templateId == 202)&&
            ostrich.status == 8)
            return false;
        return i < 0||ostrich.templateId == i;
    }

    /**
     * Each rank maps to one bit of the mode value: rank 0 to 1, rank 1 to 2, rank 2 to 4, rank 3
     * to 8. Any other rank is never accepted.
     */
    private static boolean hasFlag(int elite, int i) {
        if(elite == 0&&(i & 1) > 0||
            elite == 1&&(i & 2) > 0||
            elite == 2&&(i & 4) > 0||
            elite == 3&&(i & 8) > 0)
            return true;
        return false;
    }

    /**
     * Build attack mode flags. Returns -1 for leader (skip combat).
     */
    public final int buildAttackFlags(boolean gather, boolean alt) {
        if(isLeader) return -1;
        int flags = 1;
        if(gather) flags = 3;
        if(alt) flags |= 4;
        return flags;
    }

    private void moveToCell(Mob ostrich)
               throws InterruptedException {
        if(ostrich != null) {
            Player player = Player.getInstance();
            int arr[ ] = new int[2];
            // With no stand point the focus is cleared. A null mob changes nothing.
            if(Navigator.findStandPoint(ostrich.baseX, ostrich.baseY, arr)){
                if(player.moveTo(targetX = arr[0], targetY = arr[1]))
                    Thread.sleep(200L);
                player.mobFocus = ostrich;
            }else player.mobFocus = null;
        }
    }

    public static void dispatchSkills(GroupSlot slot) {
        if(skillMonsters.size()>0||skillPlayers.size()>0) {
            AttackTarget t[] = new AttackTarget[skillMonsters.size()+skillPlayers.size()];
            for(int i=0; i<skillMonsters.size(); i++) {
                t[i] = new AttackTarget();
                // slot.index must be at least 1. Every target gets the same shortcut skill.
                t[i].skill = GameState.shortcutSkills[slot.index-1];
                t[i].mob = (Mob)skillMonsters.elementAt(i);
            }
            for(int i=0; i<skillPlayers.size(); i++) {
                t[i+skillMonsters.size()] = new AttackTarget();
                t[i+skillMonsters.size()].skill = GameState.shortcutSkills[slot.index-1];
                t[i+skillMonsters.size()].player = (Player)skillPlayers.elementAt(i);
            }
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
                    // At most six points after the first are routed, but every target is still
                    // attacked.
                    if(i>5) break;
                }
                PathPlanner.planRoute(points, start, Player.getInstance().getPathInfo());
            }
            Player.getInstance().attackTargets=t;
        }
    }

    private boolean isLeaderTurn() {
        return hasTarget&&GameState.partyMembers.size()>0&&
               ((PartyMember)GameState.partyMembers.firstElement()).id==
               Player.getInstance().id;
    }

    protected final boolean isQueueOthers() {
        return hasTarget&&GameState.partyMembers.size()>0&&
               ((PartyMember)GameState.partyMembers.firstElement()).id!=
               Player.getInstance().id;
    }

    private void nextSlot()throws InterruptedException{
        // The zone list wraps around. Without a list, cycleTarget picks and announces the zone
        // itself.
        if(BotSettings.useZoneList){
			BotSettings.zoneIndex=(BotSettings.zoneIndex+1)%BotSettings.zoneList.length;
			targetIndex=BotSettings.zoneList[BotSettings.zoneIndex];
			attackSlot(targetIndex);
            if(isLeaderTurn())
                ActionSender.getInstance().chat("khu " + targetIndex);
		}else cycleTarget(Navigator.zoneId);
    }

    /**
     * Any value of 4 or more (for example 5 or 7 from buildAttackFlags with the alt flag) turns
     * threat checks off entirely, so an alt-mode bot never skips a spot for mobs. A leader's -1
     * passes, and only rank-3 mobs count for it.
     */
    public final boolean hasMonsterNear(int val, int cx, int cy) {
        if(val >= 4) return false;
        int i=0;
        for(;i<monsterTargets.size();i++) {
            Mob x = (Mob)monsterTargets.elementAt(i);
            // an elite or boss that is not being hunted counts as a threat
            boolean link = x.rank == (short)3 ? !(this instanceof CasterBot||
				                             this instanceof HealerBot):
                (x.rank == (short)1&&(val&2) == 0)||
                (x.rank == (short)2&&(val&4) == 0);
            if(link&&MathUtil.abs(cx-x.baseX)<=200&&
				            MathUtil.abs(cy-x.baseY)<=200)
                return true;
        }
        return false;
    }

    public final boolean hasPlayerNear(int cx,int cy) {
        // Casters never avoid players. Everyone else does so only when avoidPlayers is set, within
        // 300 on both axes.
        if(!Player.avoidPlayers) return false;
		if(this instanceof CasterBot) return false;
        for(int i=0;i<nearbyPlayers.size();i++) {
            Player x=(Player)nearbyPlayers.elementAt(i);
            if(MathUtil.abs(cx-x.x)<=300&&
				          MathUtil.abs(cy-x.y)<=300)
            return true;
        }
        return false;
    }

    private static Mob findCellAt(int cx, int cy) {
        Mob member = null;
        Player player = Player.getInstance();
        int ci = cx - player.getWidth() - 10;
        int cj = cx + player.getWidth() + 10;
        // The search box reaches width+10 to each side. It reaches up by height, plus 40 more for
        // classes 0, 1, 3 and 5 unless layoutMode is 1, and down by height but at most 30. With
        // width 20 and cx 100, x must lie between 70 and 130.
        int ck = cy - player.getHeight() - (player.charClass.id == 0 || player.charClass.id == 1 || player.charClass.id == 3 || player.charClass.id == 5 ? GameState.layoutMode == 1 ? 0 : 40 : 0);
        int cl = cy + player.getHeight();
        if(cl > cy + 30)
            cl = cy + 30;
        int n = -1;
        for(int i1 = 0; i1 < GameState.mobs.size(); i1++) {
            Mob member1 = (Mob) GameState.mobs.elementAt(i1);
            int dx = Math.abs(cx - member1.x);
            int dy = Math.abs(cy - member1.y);
            // Nearest by the larger of the two axis gaps. Mobs with status 0 or 1 are never
            // chosen.
            int l1 = dx > dy ? dx : dy;
            if(ci <= member1.x && member1.x <= cj && ck <= member1.y && member1.y <= cl && member1.status != 0 && member1.status != 1 && (n == -1 || l1 < n)) {
                member = member1;
                n = l1;
            }
        }
        return member;
    }

    private void selectNextTarget(int val,boolean b)
                    throws InterruptedException {
        Mob member1;
        int i, j;
        int checked = 0;
        do {
            // After every route point was tried once with none free, the bot stays put until a
            // later tick.
            if(checked++ == BotSettings.routeX.size())
                return;
            // Wrapping past the last route point restarts at 0, and only then may the zone change.
            // routeY must have as many entries as routeX.
            if(++BotSettings.routeIndex == BotSettings.routeX.size()) {
                BotSettings.routeIndex = 0;
                if(Player.autoChangeZone&&b)
					nextSlot();
            }
            i = ((Integer) BotSettings.routeX.elementAt(BotSettings.routeIndex)).intValue();
            j = ((Integer) BotSettings.routeY.elementAt(BotSettings.routeIndex)).intValue();
            member1 = findCellAt(i, j);
        } while (hasMonsterNear(val, i, j)||hasPlayerNear(i,j)||member1 == null);
        Player.getInstance().moveTo(i, j);
        Player.getInstance().mobFocus = member1;
        ActionSender.getInstance().focusMob(member1.id);
        Thread.sleep(100L);
    }

    private boolean waitNotice(boolean b)
                throws InterruptedException {
        GameState.showMessage("N\u00E9");
        if(Player.autoChangeZone&&b){
			nextSlot();
            return true;
        }
        return false;
    }

    protected final void tick(int cellId,int val) {
		try {
            Player particle = null,player;
		    if (GameState.partyMembers.size() > 0)
				particle = ((PartyMember)GameState.partyMembers.firstElement()).player;
			player = Player.getInstance();
			// b is true when this bot may change zones itself. It gates every zone move below.
			boolean b=!hasTarget||BotSettings.leaderName == null||player.name.equals(BotSettings.leaderName);
            boolean isLeaderTurn=isLeaderTurn();
            boolean isQueueOthers=isQueueOthers();
            Mob member = player.mobFocus;
            // A routeIndex of -1, set by resetState, means the route has not started, so the first
            // point is chosen and the old focus is dropped.
            if(BotSettings.useRoute&&BotSettings.routeX.size() > 0&&BotSettings.routeIndex < 0) {
                selectNextTarget(val,b);
                member=null;
            }
            // A pending elite or alt attack that the current mode does not hunt is cancelled and
            // treated like a threat, moving zones when allowed.
            if((pendingAttack&&(val&2) == 0)||(pendingAltAttack&&(val&4) == 0)) {
			    pendingAttack = false;
			    pendingAltAttack = false;
			if (waitNotice(b))
				return;
                member=null;
            }
            if(hasMonsterNear(val, player.x, player.y)||
                hasPlayerNear(player.x,player.y)){
				if(waitNotice(b))
					return;
                member=null;
            }
            // Retargets when the focus is gone, invalid or outside the mode, or when no skill has
            // been cast for over 5 seconds.
            if(member==null||member.status==0||
				          !isValidTarget(member,cellId)||
				          !hasFlag(member.rank,val)||
				          System.currentTimeMillis()-lastSkillTime>5000){
            if(BotSettings.useRoute&&BotSettings.routeX.size() > 0)
                selectNextTarget(val,b);
            else {
				if (isQueueOthers&&particle!=null) {
					// A follower catches up with the party's first member only when more than 200
					// away and that spot's tile has bit 2 set.
					if((Math.abs(player.x - particle.x)>200||
						Math.abs(player.y - particle.y)>200)&&
						(Navigator.tileTypeAt(particle.x,particle.y)&2)>0)
						player.moveTo(particle.x,particle.y);
				}
                if(!(this instanceof HealerBot)) {
				int refX = player.x;
                int refY = player.y;
                Player ref = particle;
				 BotTask self = this;
                 int score = -1;
                 int minX = -1;
                 int type = -1;
                 Mob monster = null;
                 ObjectList monsters = GameState.mobs;
                 int arr[ ] = new int[2];
                for(int i = 0; i < monsters.size(); i++) {
                    Mob m = (Mob)monsters.elementAt(i);
                    if(m==null||m.hp<=0||
                       m.status==0||m.status==1||
                       !isValidTarget(m,cellId)||
                       !hasFlag(m.rank,val)) continue;
                    // Mobs more than 500 from the party's first member are ignored unless that
                    // member is this player.
                    if(ref!=null&&ref.id!=player.id&&
                                  MathUtil.distance(
						          m.baseX, m.baseY,
						               ref.x,ref.y)>500)continue;
                    if(self.hasMonsterNear(val, m.x,m.y)||self.hasPlayerNear(m.x,m.y)) continue;
                    if(self.isLeader){
		                // The leader replaces its pick whenever a mob has a lower rank, or an
		                // equal rank and a smaller baseY, or equal baseY and smaller baseX.
		                if(score==-1||m.rank<type||m.rank==type&&(
		                   m.baseY<score||
		                   (m.baseY==score&&m.baseX<minX))){
	                    minX=m.baseX;
		                type=m.rank;
		                score=m.baseY;
		                monster=m;
		            }}else {
						// Short-range skills, with a vertical range under 50, or no skill, need a
						// stand point next to the mob. Mobs without one are skipped.
						if((BotTask.skillBuff==null||BotTask.skillBuff.getRangeY()<50)&&
						   !Navigator.findStandPoint(m.baseX, m.baseY, arr))continue;
	                    int g=MathUtil.distance(refX,refY,m.baseX, m.baseY);
	                    if(BotSettings.huntRadius!=-1&&
		                   MathUtil.distance(BotSettings.huntCenterX,
			               BotSettings.huntCenterY,
			               m.baseX,m.baseY)>BotSettings.huntRadius) continue;
			            // Other bots replace their pick for a higher rank, or an equal rank at a
			            // shorter distance from their own position.
			            if(score==-1||m.rank>type||m.rank==type&&g<score){
                            type=m.rank;
                            score=g;
                            monster=m;
		                }
				    }
                }
                member = monster;
                // The 500 ms gap since the last cast keeps the bot from leaving right after a kill
                // while drops may still be arriving.
                if(monster == null&&System.currentTimeMillis()-lastSkillTime>500) {
                    BotTask item=this;
                    int o=0;
                    if(!(this instanceof CasterBot)&&!BotSettings.noPickup) {
                        Player.getInstance();
                        int p=BotSettings.pickupRange<0?-1:BotSettings.pickupRange;/*only get drop near this dist*/
                        for(int l = 0; l < GameState.itemDrops.size(); l++) {
                            ItemDrop d=(ItemDrop)GameState.itemDrops.elementAt(l);
                            if(d.picked) continue;
                            if((player.charClass.id==1&&d.template.id==218||
                               BotSettings.shouldPick(d.template)&&
                               (player.getFreeSlots()>2||d.template.type==19||
                                (d.template.stackable&&player.hasItem(d.template.id))))&&
                               (p<0||MathUtil.distance(player.x,player.y,d.centerX,d.centerY)<p)&&
                                !item.hasPlayerNear(d.x,d.y)){
                                o=1;
                                break;
                            }
                        }
                    }
                    if(o==0) {/*nothing to hunt or pick up: move on*/
                        if(Player.autoChangeZone&&b){
                            // The leader sets the next map as the target and announces it. Others
                            // change zone and then return to the spot they stood on.
                            if(item.isLeader){
                                int u=Navigator.nextMapId(Navigator.mapId);
                                if(u>=0){
                                    item.mapId=u;
                                    if(isLeaderTurn)
                                        ActionSender.getInstance().
                                        chat("map "+u);
                                }
                                item.targetY=item.targetX=-1;
                                Thread.sleep(500);
                            }else {
                                item.targetX=player.x;
                                item.targetY=player.y;
                                item.nextSlot(); player.moveTo(item.targetX,item.targetY);
                            }
                        }
                        Thread.sleep(100);
                        return;
				    }
				}
				moveToCell(monster);
			}
            }
            }
            // Only a living class-6 player revives. It uses the first type-4 skill found, targets
            // the first dead party member, walks within 50 first, and returns after one revive.
            if(Player.reviveParty&&GameState.partyMembers.size() > 0&&player.charClass.id == 6&&player.hp > 0) {
                for(int i2 = 0; i2 < player.skills.size(); i2++) {
                    Skill skill1;
                    if((skill1 = (Skill)player.skills.elementAt(i2)) != null&&skill1.template.type == 4) {
                        if(!skill1.isCoolingDown()) {
                            for(int i3 = 0; i3 < GameState.partyMembers.size(); i3++) {
                                PartyMember mate;
                                if((mate = (PartyMember)GameState.partyMembers.elementAt(i3)).id != player.id&&
                                    mate.player != null&&mate.player.hp <= 0) {
                                    Player dead = mate.player;
                                    if(Math.abs(player.x - dead.x) > 50||Math.abs(player.y - dead.y) > 50)
                                        player.moveTo(dead.x, dead.y);
                                    Thread.sleep(500L);
                                    ActionSender.getInstance().revivePlayer(mate.id);
                                    skill1.lastUseTime = System.currentTimeMillis();
                                    skill1.used = true;
                                    player.playSkill(GameState.skillEffects[skill1.template.id], 0);
                                    Thread.sleep(1000L);
                                    return;
                                }
                            }
                        }
                        // Only the first type-4 skill is considered, even while it is cooling
                        // down.
                        break;
                    }
                }
            }
				// Non-leaders in elite mode swap a missing or rank-0 target for the first tracked
				// elite that the mode hunts and that has no threat or avoided player near it.
				if(Player.huntElites&&!isLeader&&(member==null||
 	               (member.rank==(short)0&&(val&6)!=0))) {
 	            boolean b1,b2;
				b1=(val&2)!=0;b2=(val&4)!=0;
 	            for (int k = 0; k < monsterTargets.size(); k++) {
 		            Mob currTarget = (Mob) monsterTargets.elementAt(k);
 		            if (currTarget.hp > 0 && currTarget.status != 0 && currTarget.status != 1 &&
 			            !hasMonsterNear(val,currTarget.x,currTarget.y) &&
 			            !hasPlayerNear(currTarget.x,currTarget.y) &&
						isValidTarget(currTarget,cellId)&&
						    (b1&&currTarget.rank==(short)1||
 			                 b2&&currTarget.rank==(short)2)){
 		                member=currTarget;
					    moveToCell(currTarget);
 		                break;
 	            }}}
 	            if(BotTask.skillBuff != null&&member != null&&(cellId == -1||member.templateId == cellId)&&hasFlag(member.rank, val)) {
				    Skill skill = BotTask.skillBuff;
                    if(Player.useBuffSkills)
                    for(int i2 = 0; i2 < player.skills.size(); i2++) {
                        Skill skill1;
                        if((skill1 = (Skill)player.skills.elementAt(i2)) == null||skill1.isCoolingDown()) continue;
                        if(skill1.template.type == 2) {
                            // Skills 67 to 72 need allowSpecialBuffs and skill 31 needs
                            // allowSkill31. The first type-2 buff whose effect is not active wins,
                            // or else the first type-3 skill.
                            if(!Player.allowSpecialBuffs&&
                               (skill1.template.id>=67&&skill1.template.id<=72)||
                               (!Player.allowSkill31&&skill1.template.id==31))
                                continue;
                            // skip buffs whose effect is already active
                            boolean active = false;
                            for(int j3 = 0; j3 < player.effects.size(); j3++) {
                                StatusEffect effect;
                                if((effect = (StatusEffect)player.effects.elementAt(j3)) != null&&
                                    effect.template.id == skill1.template.effectId) {
                                    active = true;
                                    break;
                                }
                            }
                            if(!active){
                                skill = skill1;
                                break;
                            }
                        }else if(skill1.template.type == 3){
						    skill = skill1;
						    break;
					    }
                    }
				    if(!(this instanceof HealerBot)){
				        if(skill.template.type == 1||skill.template.type == 3)
					    if(Player.abs(player.x - member.baseX) > skill.getRangeX() ||
					       Player.abs(player.y - member.baseY) > skill.getRangeY()) {
						    moveToCell(member);
					    }
				    }
				    // Type 2 and 3 skills wait half a second before being selected.
				    if(skill.template.type == 2 || /*healing*/
					   skill.template.type == 3)
					    Thread.sleep(500);
				    ActionSender.getInstance().selectSkill(skill.template.id);
				    skillMonsters.removeAllElements();
                    skillPlayers.removeAllElements();
				    if(skill.template.type == 2)
				        ActionSender.getInstance().buffSelf();
				    else {
					    skillMonsters.addElement(member);
					    for(int i = 0; i < GameState.mobs.size(); i++) {
						    // The main target counts toward the skill's target cap. Extra mobs
						    // must lie within 100 horizontally and 50 vertically of the main one's
						    // base position.
						    if(skillMonsters.size()+skillPlayers.size()>=skill.getMaxTargets() /* cannot cast more */)
							    break;
						    Mob other = (Mob)GameState.mobs.elementAt(i);
						    if(other.status==1||
	 					       other.status==0||
						       other.equals(member)) continue;
						    if(member.baseX - 100 <= other.baseX && other.baseX <= member.baseX + 100 
							    && member.baseY - 50 <= other.baseY && other.baseY <= member.baseY + 50 
							    && hasFlag(other.rank, val) 
							    && (cellId == -1 || other.templateId == cellId)
						        && !other.excluded)
							    skillMonsters.addElement(other);
						}
				    	ActionSender.getInstance().attack(skillMonsters,skillPlayers,1);
				    }
                    // The cooldown is only restarted once it has fully run out. lastSkillTime is
                    // always refreshed, which keeps the 5-second retarget timer from firing.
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
        try {
        // Pickups are spaced at least 500 ms apart.
        if(BotSettings.noPickup||System.
            currentTimeMillis()-lastPickupTime<500)
            return;
        Player particle;
		(particle=Player.getInstance()).itemFocus=null;
			ItemDrop entityitem = null;
			int j1 = BotSettings.pickupRange<0?-1:BotSettings.pickupRange;
			for(int k1 = 0; k1 < GameState.itemDrops.size(); k1++) {
				ItemDrop itemdrop1 = (ItemDrop)GameState.itemDrops.elementAt(k1);
                if(itemdrop1.picked) continue;
				// Unlike the check in tick, drops with template id -1 qualify here. A drop needs
				// more than 2 free slots unless its type is 19 or it stacks onto a held item.
				if(particle.charClass.id==1&&itemdrop1.template.id==218||
                   (BotSettings.shouldPick(itemdrop1.template)||
                    itemdrop1.template.id==-1)&&
						((particle.getFreeSlots()>2||
                         itemdrop1.template.type==19||
                        (itemdrop1.template.stackable&&
                         particle.hasItem(itemdrop1.template.id))))&&
				       !hasPlayerNear(itemdrop1.x,itemdrop1.y)) {
	                int i3 = MathUtil.distance(particle.x, particle.y, itemdrop1.centerX, itemdrop1.centerY);
	                if(j1 < 0||i3 < j1) {
		                j1 = i3;
		                entityitem = itemdrop1;
					}
                }
			}
			if(entityitem != null){
                int lastX=particle.x;
                int lastY=particle.y;
                Mob mobFocus = particle.mobFocus;
                particle.moveTo(entityitem.x,entityitem.y);
                ActionSender.getInstance().pickItem(entityitem.id);
                BotSettings.onPickup();
				// Marking the drop stops both this method and tick from choosing it again.
				entityitem.picked=true;
                // The bot returns to where it stood and restores its focus, so hunting resumes at
                // the same spot.
                particle.moveTo(lastX, lastY);
				particle.mobFocus = mobFocus;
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
     * The lists stay null after this, so cinitclone must run before any method that touches them.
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
        throw (T) thrown;
    }}
