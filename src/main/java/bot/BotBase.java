/*
 * Drives game bots that choose mobs, walk to them and cast skills each tick, sharing static state
 * for candidate targets, tracked players, pending-skill flags and pickup timing. Subclasses
 * implement tick() and call the protected final helpers. runCombatTick keeps or re-picks a target,
 * may move between waypoints or areas through cycleWaypoint, switchMap, moveToMap and cycleMap,
 * then casts and records the hit list that broadcastTargets later hands out. addTarget and
 * trackPlayer fill the lists that hasTargetNear and hasNearbyPlayer consult to avoid spots. The
 * static block calls cinitclone to build the lists, and clears nulls them, so cinitclone must run
 * again before list methods are used.
 */
package bot;

public abstract class BotBase {
	/**
	 * Set while grouped; it gates the party-leader checks in isTargetInMap, isTargetOtherMap and
	 * the follower guard in cycleMap.
	 */
	public boolean inParty;
	/**
	 * Map index recorded by an idle bot that finds nothing to attack; -1 after resetState.
	 */
	public int mapIndex;
	/**
	 * Last area or waypoint id this bot moved toward; cycleMap falls back to Navigator.mapTarget
	 * when it cannot move.
	 */
	protected int targetIndex;
	/**
	 * When true, getFlags returns -1 and runCombatTick sweeps mobs in screen order instead of by
	 * distance, and skips the skill-list fallback.
	 */
	protected boolean idle;
	/**
	 * Remembered position to return to; -1 in both coordinates means none.
	 */
	public int targetX;
	public int targetY;
	public BotBase parent;
	/**
	 * Default skill, taken from the equipped skill in resetState; runCombatTick casts nothing
	 * while it is null.
	 */
	public static Skill selectedSkill;
	/**
	 * When set and mask bit 2 (for A) or bit 4 (for B) is clear, runCombatTick clears both flags
	 * and treats the spot as one to leave.
	 */
	public static boolean pendingSkillA;
	public static boolean pendingSkillB;
	/**
	 * Mobs accepted by addTarget; hasTargetNear and the skill-list fallback in runCombatTick read
	 * it.
	 */
	public static ObjectList targets;
	/**
	 * Players with role 3 or whose partyId equals the bot's own id, kept by trackPlayer.
	 */
	private static ObjectList nearbyPlayers;
	/**
	 * Time of the last completed cast; over 5000 ms forces a re-pick, and over 500 ms lets the bot
	 * move on when no mob qualifies.
	 */
	private long lastSkillTime = 0;
	/**
	 * fleeing and fleeStart hold the 1500 ms wait that handleRevive opens while a party member of
	 * class 6 can revive.
	 */
	private static boolean fleeing;
	private static long fleeStart;
	/**
	 * When true handleRevive saves the current position; stepAway clears it so its own saved
	 * coordinates survive the next revive.
	 */
	public static boolean keepPosition;

	/**
	 * Rebuilds every list and resets flags and timers; selectedSkill is left as it is.
	 */
	public static void cinitclone() {
		pendingSkillA = false;
		pendingSkillB = false;
		targets = new ObjectList();
		nearbyPlayers = new ObjectList();
		fleeing = false;
		fleeStart = -1L;
		keepPosition = true;
		skillTargets = new ObjectList();
		skillPlayers = new ObjectList();
		lastPickupTime = 0L;
	}

	/**
	 * Dead mobs (state 0), priority 3 and mobs at exactly one range unit are ignored. Priority 0
	 * is promoted by distance: with unit 5, distance 50 becomes priority 1, distance 500 priority
	 * 2, anything else is dropped. A mob already listed is not added twice.
	 */
	public static void addTarget(Mob mobData) {
		if (mobData.state == 0 || mobData.priority == 3 || mobData.distance == mobData.getRange().unit) {
			return;
		}
		if (mobData.priority == 0) {
			if (mobData.distance == 10 * mobData.getRange().unit) {
				mobData.priority = 1;
			} else if (mobData.distance == 100 * mobData.getRange().unit) {
				mobData.priority = 2;
			} else {
				return;
			}
		}
		if (!targets.contains(mobData)) {
			targets.addElement(mobData);
		}
	}
	public static void removeTarget(Mob mobData) {targets.removeElement(mobData);}
	public static void clearTargets() {targets.removeAllElements();}

	/**
	 * Keeps nearbyPlayers in step with each sighting: a listed player is removed once neither rule
	 * holds, an unlisted one is added when either does, and the alert fires only if they are
	 * within 300 on both axes. The bot itself is never tracked.
	 */
	public static void trackPlayer(Player player) {
		if (player == Player.self()) return;
		if (nearbyPlayers.contains(player)) {
			if (player.role != 3 && player.partyId != Player.self().id) {
				nearbyPlayers.removeElement(player);
			}
		} else if (player.role == 3 || player.partyId == Player.self().id) {
			nearbyPlayers.addElement(player);
			if (BotSettings.notify && MathUtil.abs(Player.self().x - player.x) <= 300 && MathUtil.abs(Player.self().y - player.y) <= 300) {
				BotSettings.alert();
			}
		}
	}
	public static void clearNearbyPlayers() {nearbyPlayers.removeAllElements();}

	public void resetState() {
		mapIndex = -1;
		targetIndex = -1;
		idle = false;
		Player.self();
		Player.self();
		System.currentTimeMillis();
		inParty = false;
		// -1 makes the next pre-increment in cycleWaypoint land on waypoint 0.
		BotSettings.cycleIndex = -1;
		BotSettings.waypointIndex = 0;
		selectedSkill = Player.self().equippedSkill;
		resetCounters();
	}

	protected void resetCounters() {
		targetX = -1;
		targetY = -1;
		pendingSkillA = false;
		pendingSkillB = false;
	}

	/**
	 * Maps up to 73 are not entered while standing in maps 139–148; the bot steps away instead. On
	 * another map it returns when the map cannot be reached, pausing 1 s if blocked, and otherwise
	 * waits 100 ms and carries on.
	 */
	protected final void attackAt(int map, int zone, int x, int y) {
		try {
			if (map <= 73 && Navigator.mapId >= 139 && Navigator.mapId <= 148) {
				stepAway();
				return;
			}
			if (Navigator.mapId != map) {
				if (!Navigator.canReach(map)) {
					if (Navigator.isBlocked(map)) Thread.sleep(1000);
					return;
				}
				Thread.sleep(100);
			}
			// A zone of -1 restarts from the first waypoint or cycles areas. Values below -1
			// skip moving altogether.
			if (zone == -1) {
				if (BotSettings.useWaypoints) {
					int[] wpMaps = BotSettings.waypointIds;
					BotSettings.waypointIndex = 0;
					targetIndex = wpMaps[0];
					moveToMap(targetIndex);
				} else {
					// cycleMap wraps the -1 to the last area index.
					cycleMap(zone);
				}
			} else if (zone >= 0) {
				moveToMap(zone);
			}
			// Only positive coordinates trigger the walk, and the target becomes the best mob in
			// the box findTargetAt searches around that point.
			if (x > 0 && y > 0) {
				Player.self().walkTo(x, y);
				Player.self().target = findTargetAt(x, y);
			}
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Saves the current spot only if alive and above boundY. With buff 37 or 35 it walks straight
	 * down to boundY; otherwise it backs 200 away from a type-13 player within 200 and stops. It
	 * then polls every 100 ms for up to 5 s, returning early once hp reaches 0.
	 */
	protected final void stepAway() {
		try {
			Player self = Player.self();
			if (self.y < Navigator.boundY && self.hp > 0) {
				targetX = self.x;
				targetY = self.y;
			} else {
				targetX = -1;
				targetY = -1;
			}
			keepPosition = false;
			if (self.hasBuff(37) || self.hasBuff(35)) {
				self.walkTo(self.x, Navigator.boundY);
			} else {
				GameState.current();
				Player npc = GameState.findPlayerByType(13);
				if (npc != null) {
					if (Math.abs(npc.x - self.x) <= 200 && Math.abs(npc.y - self.y) <= 200) {
						// Example: npc at x 350 sends the bot to 150; npc at x 150 sends it to
						// 350.
						int destX = npc.x > 200 ? npc.x - 200 : npc.x + 200;
						self.walkTo(destX, npc.y);
					}
				}
				ActionSender.get().stop();
			}
			long startTime = System.currentTimeMillis();
			while (self.hp > 0 && System.currentTimeMillis() - startTime < 5000) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * In party mode with a living other member of class 6, the first call says a wait message and
	 * opens a 1500 ms window in which later calls return at once. Once it expires the flag clears
	 * and the revive steps run without asking again.
	 */
	protected final void handleRevive() {
		Player self = Player.self();
		if (fleeing) {
			if (System.currentTimeMillis() - fleeStart < 1500) {
				return;
			}
			fleeing = false;
		} else if (Player.partyMode && GameState.partyMembers.size() > 0) {
			for (int j = 0; j < GameState.partyMembers.size(); ++j) {
				PartyMember member = (PartyMember) GameState.partyMembers.elementAt(j);
				if (member.id != self.id && member.player != null && member.player.hp > 0 && member.player.classInfo.id == 6) {
					GameState.say("Chờ hồi sinh!");
					fleeStart = System.currentTimeMillis();
					fleeing = true;
					return;
				}
			}
		}
		// Only re-arms keepPosition when false, so coordinates saved by stepAway are kept for this
		// revive.
		if (keepPosition) {
			targetX = self.x;
			targetY = self.y;
		} else {
			keepPosition = true;
		}
		targets.removeAllElements();
		pendingSkillA = false;
		pendingSkillB = false;
		// paused stays true only across the flush and refresh, so other code reading it waits for
		// them.
		BotSettings.paused = true;
		ActionSender.get().flush();
		Refresher.refresh();
		BotSettings.paused = false;
	}

	/**
	 * Does nothing if already heading to this map. With no usable type-13 player (absent or status
	 * 15) it works only on maps 99, 103 and 134–137 and needs skill slot 37 or 35; otherwise it
	 * walks within 22 of that player and sends skillSlot -1.
	 */
	private static void moveToMap(int map) throws InterruptedException {
		if (Navigator.mapTarget == map) return;
		GameState.current();
		Player npc = GameState.findPlayerByType(13);
		int skillSlot = -1;
		if (npc == null || npc.status == 15) {
			if (Navigator.mapId != 99 && Navigator.mapId != 103 && Navigator.mapId != 134 && Navigator.mapId != 135 && Navigator.mapId != 136 && Navigator.mapId != 137) return;
			// Tries slot 37 first and then 35; skillSlot ends up holding whichever slot was
			// found and is passed on to moveToWaypoint.
			if ((skillSlot = Player.self().findSkillSlot(37)) < 0 && (skillSlot = Player.self().findSkillSlot(35)) < 0) return;
		} else if (Math.abs(npc.x - Player.self().x) > 22 || Math.abs(npc.y - Player.self().y) > 22) {
			Player.self().walkTo(npc.x, npc.y);
		}
		ActionSender.get().moveToWaypoint(map, skillSlot);
		Refresher.refresh();
		Thread.sleep(100);
	}

	/**
	 * A party member whose name differs from partyTarget leaves area changes to that member.
	 * Failures to find a way to move set targetIndex to the current mapTarget.
	 */
	protected final void cycleMap(int nextMapId) {
		if (inParty && BotSettings.partyTarget != null && !Player.self().name.equals(BotSettings.partyTarget)) return;
		GameState instance = GameState.current();
		Player npc = GameState.findPlayerByType(13);
		int skillSlot = -1;
		if (npc == null || npc.status == 15) {
			if (Navigator.mapId != 99 && Navigator.mapId != 103 && Navigator.mapId != 134 && Navigator.mapId != 135 && Navigator.mapId != 136 && Navigator.mapId != 137) {
				targetIndex = Navigator.mapTarget;
				return;
			}
			if ((skillSlot = Player.self().findSkillSlot(37)) < 0 && (skillSlot = Player.self().findSkillSlot(35)) < 0) {
				targetIndex = Navigator.mapTarget;
				return;
			}
		} else if (Math.abs(npc.x - Player.self().x) > 22 || Math.abs(npc.y - Player.self().y) > 22) {
			Player.self().walkTo(npc.x, npc.y);
		}
		ActionSender.get().stop();
		BotSettings.resetMoves();
		int zone = -1;
		// Wraps the index: -1 becomes the last area and one past the end becomes 0.
		if (nextMapId < 0) {
			nextMapId = instance.mapCounts.length - 1;
		} else if (nextMapId >= instance.mapCounts.length) {
			nextMapId = 0;
		}
		if (!(this instanceof CasterBot)) {
			// pick the area with the fewest players, starting after the current one
			int fewestPlayers = -1;
			// The scan covers every area except nextMapId itself, and only a strictly smaller
			// count replaces the pick, so ties keep the first one found. With a single area the
			// loop never runs and zone stays -1.
			int candidate = (nextMapId+1) % instance.mapCounts.length;
			// Example: counts [3,5,2,2] and nextMapId 1 visit areas 2, 3, 0, and area 2 wins; area
			// 3 ties and is not taken.
			while (candidate != nextMapId) {
				if (fewestPlayers == -1 || instance.mapCounts[candidate] < fewestPlayers) {
					fewestPlayers = instance.mapCounts[candidate];
					zone = candidate;
				}
				candidate = (candidate+1) % instance.mapCounts.length;
			}
		} else {
			// Casters jump to the next multiple of 5: nextMapId 7 with 20 areas gives 10, and 18
			// gives 20 % 20 = 0.
			zone = (nextMapId / 5 + 1) * 5 % instance.mapCounts.length;
		}
		ActionSender.get().moveToWaypoint(zone, skillSlot);
		targetIndex = zone;
		Refresher.refresh();
		// The party leader announces the new area in chat so members can follow.
		if (isTargetInMap()) {
			ActionSender.get().chat(new StringBuffer().append("khu ").append(zone).toString());
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}


	/**
	 * Kinds 179, 175 and 202 in state 8 never match; any negative kind matches every other mob.
	 */
	private static boolean matchesFilter(Mob mob, int kind) {
		if ((mob.kind == 179 || mob.kind == 175 || mob.kind == 202) && mob.state == 8) {
			return false;
		}
		if (kind >= 0 && mob.kind != kind) return false;
		return true;
	}

	/**
	 * Priority p passes when bit 1 << p of mask is set, e.g. mask 5 accepts priorities 0 and 2;
	 * priorities outside 0–3 never pass.
	 */
	private static boolean matchesSkillFlags(int priority, int mask) {
		if ((priority == 0 && (mask & 1) > 0) || (priority == 1 && (mask & 2) > 0) || (priority == 2 && (mask & 4) > 0) || (priority == 3 && (mask & 8) > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Non-idle result is 1, becomes 3 with alwaysTarget and gains bit 4 with nerfPlayers, so both
	 * give 7.
	 */
	public final int getFlags(boolean alwaysTarget, boolean nerfPlayers) {
		if (idle) return -1;
		int flags = 1;
		if (alwaysTarget) {
			flags = 3;
		}
		if (nerfPlayers) {
			flags |= 4;
		}
		return flags;
	}

	/**
	 * Walks to a free cell near the mob's world position and sets it as target; if none exists the
	 * target is cleared. The 200 ms pause happens only when walkTo reports a move.
	 */
	private void moveTo(Mob mob) throws InterruptedException {
		if (mob == null) return;
		Player self = Player.self();
		int[] freeCell = new int[2];
		if (!Navigator.findFreeCell(mob.worldX, mob.worldY, freeCell)) {
			self.target = null;
			return;
		}
		targetX = freeCell[0];
		targetY = freeCell[1];
		if (self.walkTo(targetX, targetY)) {
			Thread.sleep(200);
		}
		self.target = mob;
	}

	/**
	 * Filled by the last non-buff cast in runCombatTick and read by broadcastTargets.
	 */
	private static ObjectList skillTargets;
	private static ObjectList skillPlayers;

	/**
	 * Builds mob entries first and player entries after them, each owned by the player in slot
	 * receiver.number - 1. With two or more entries it plans a route from the first target through
	 * at most six of the following ones. attackTargets is replaced only when a list is non-empty.
	 */
	public static void broadcastTargets(GroupSlot receiver) {
		if (skillTargets.size() > 0 || skillPlayers.size() > 0) {
			AttackTarget[] targets = new AttackTarget[skillTargets.size() + skillPlayers.size()];
			for (int i = 0; i < skillTargets.size(); ++i) {
				targets[i] = new AttackTarget();
				targets[i].owner = GameState.slotPlayers[receiver.number - 1];
				targets[i].mob = (Mob) skillTargets.elementAt(i);
			}
			for (int i = 0; i < skillPlayers.size(); ++i) {
				targets[i + skillTargets.size()] = new AttackTarget();
				targets[i + skillTargets.size()].owner = GameState.slotPlayers[receiver.number - 1];
				targets[i + skillTargets.size()].player = (Player) skillPlayers.elementAt(i);
			}
			if (targets.length > 1) {
				Point startPoint = new Point();
				if (targets[0].mob != null) {
					startPoint = new Point(targets[0].mob.posX, targets[0].mob.posY);
				} else if (targets[0].player != null) {
					startPoint = new Point(targets[0].player.x, targets[0].player.y);
				}
				ObjectList targetPoints = new ObjectList();
				for (int i = 1; i < targets.length; ++i) {
					if (targets[i].mob != null) {
						targetPoints.addElement(new Point(targets[i].mob.posX, targets[i].mob.posY));
					} else if (targets[i].player != null) {
						targetPoints.addElement(new Point(targets[i].player.x, targets[i].player.y));
					}
					if (i > 5) break;
				}
				PathPlanner.plan(targetPoints, startPoint, Player.self().getObstacles());
			}
			Player.self().attackTargets = targets;
		}
	}

	/**
	 * True only for the party leader, i.e. when the first listed member is this bot.
	 */
	private boolean isTargetInMap() {
		if (inParty && GameState.partyMembers.size() > 0 && ((PartyMember)GameState.partyMembers.firstElement()).id == Player.self().id) {
			return true;
		}
		return false;
	}

	/**
	 * True when in a party whose first listed member is someone else; false outside a party or
	 * with no members.
	 */
	protected final boolean isTargetOtherMap() {
		if (inParty && GameState.partyMembers.size() > 0 && ((PartyMember)GameState.partyMembers.firstElement()).id != Player.self().id) {
			return true;
		}
		return false;
	}

	/**
	 * Waypoint mode advances with wrap-around, e.g. index 2 of three ids goes to 0; otherwise
	 * cycleMap picks an area other than the current one.
	 */
	private void switchMap() throws InterruptedException {
		if (BotSettings.useWaypoints) {
			int[] wpMaps = BotSettings.waypointIds;
			BotSettings.waypointIndex = (BotSettings.waypointIndex + 1) % wpMaps.length;
			targetIndex = wpMaps[BotSettings.waypointIndex];
			moveToMap(targetIndex);
			if (isTargetInMap()) {
				ActionSender.get().chat(new StringBuffer("khu ").append(targetIndex).toString());
			}
		} else {
			cycleMap(Navigator.mapTarget);
		}
	}

	/**
	 * Any mask of 4 or more turns the check off. Priority 0 mobs never count, and a counted mob
	 * must lie within 200 on both axes.
	 */
	public final boolean hasTargetNear(int mask, int x, int y) {
		if (mask >= 4) return false;
		boolean include = false;
		for (int i = 0; i < targets.size(); ++i) {
			Mob mob = (Mob) targets.elementAt(i);
			include = false;
			// priority 3 mobs count for every bot except casters and healers; tiers 1 and 2 count when their flag is off
			if (mob.priority == 3) {
				if (this instanceof CasterBot || this instanceof HealerBot) continue;
				include = true;
			} else if ((mob.priority == 1 && (mask & 2) == 0) || (mob.priority == 2 && (mask & 4) == 0)) {
				include = true;
			}
			if (!include || MathUtil.abs(x - mob.worldX) > 200 || MathUtil.abs(y - mob.worldY) > 200) continue;
			return true;
		}
		return false;
	}

	/**
	 * Only active while partyNearby is set and never for casters; a tracked player within 300 on
	 * both axes blocks the spot.
	 */
	public final boolean hasNearbyPlayer(int x, int y) {
		if (Player.partyNearby && !(this instanceof CasterBot)) {
			for (int i = 0; i < nearbyPlayers.size(); ++i) {
				Player other = (Player) nearbyPlayers.elementAt(i);
				if (MathUtil.abs(x - other.x) > 300 || MathUtil.abs(y - other.y) > 300) continue;
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches a box around the given point. For class ids 0, 1, 3 and 5 the top edge is 40 higher
	 * unless flagMode is 1, and the bottom edge is at most y + 30. The nearest mob by the
	 * larger axis difference wins, and on a tie the earlier one is kept.
	 */
	private static Mob findTargetAt(int x, int y) {
		Mob target = null;
		Player self = Player.self();
		int minX = x - self.rangeX() - 10;
		int maxX = x + self.rangeX() + 10;
		int minY = y - self.rangeY();
		if (self.classInfo.id == 0 || self.classInfo.id == 1 || self.classInfo.id == 3 || self.classInfo.id == 5) {
			if (GameState.flagMode != 1) {
				minY -= 40;
			}
		}
		int maxY = y + self.rangeY();
		// Caps the bottom edge: at y 100 with rangeY 50, maxY becomes 130 instead of 150.
		if (maxY > y + 30) {
			maxY = y + 30;
		}
		int bestDistance = -1;
		for (int i = 0; i < GameState.mobs.size(); ++i) {
			Mob mob = (Mob) GameState.mobs.elementAt(i);
			int dx = Math.abs(x - mob.posX);
			int dy = Math.abs(y - mob.posY);
			int mobDistance = dx > dy ? dx : dy;
			// Mobs in states 0 and 1 are never chosen.
			if (minX <= mob.posX && mob.posX <= maxX && minY <= mob.posY && mob.posY <= maxY 
					&& mob.state != 0 && mob.state != 1
					&& (bestDistance == -1 || mobDistance < bestDistance)) {
				target = mob;
				bestDistance = mobDistance;
			}
		}
		return target;
	}

	/**
	 * cycleIndex starts at -1, so the first pre-increment selects waypoint 0. Wrapping past the
	 * last waypoint may switch maps. The loop repeats until a waypoint has a target and no
	 * conflicting mob or player; when every waypoint was tried once with none such, the bot stays
	 * put until a later tick.
	 */
	private void cycleWaypoint(int mask, boolean teleportToMap) throws InterruptedException {
		int y;
		int x;
		Mob found;
		int checked = 0;
		do {
			// Stops after trying as many positions as there are waypoints, leaving cycleIndex on
			// the last one tried.
			if (checked++ == BotSettings.waypointXs.size()) {
				return;
			}
			if (++BotSettings.cycleIndex == BotSettings.waypointXs.size()) {
				BotSettings.cycleIndex = 0;
				if (Player.autoMove && teleportToMap) {
					switchMap();
				}
			}
			x = (Integer)BotSettings.waypointXs.elementAt(BotSettings.cycleIndex);
			y = (Integer)BotSettings.waypointYs.elementAt(BotSettings.cycleIndex);
			found = findTargetAt(x, y);
		} while (hasTargetNear(mask, x, y) || hasNearbyPlayer(x, y) || found == null);
		Player.self().walkTo(x, y);
		Player.self().target = found;
		// found is non-null here because the loop exits only with a target.
		ActionSender.get().moveToMob(found.id);
		Thread.sleep(100);
	}

	/**
	 * Says the dodge message and returns true only when it switched maps, which tells the caller
	 * to end the tick.
	 */
	private boolean handleNoTarget(boolean teleportToMap) throws InterruptedException {
		GameState.say("Né");
		if (Player.autoMove && teleportToMap) {
			switchMap();
			return true;
		}
		return false;
	}

	protected final void runCombatTick(int kind, int mask) {
		try {
			// The leader's Player if the first party member has one, else null.
			Player partyLeaderPlayer = GameState.partyMembers.size() > 0 ? ((PartyMember)GameState.partyMembers.firstElement()).player : null;
			Player self = Player.self();
			// True outside a party, without a partyTarget, or when this bot is the partyTarget.
			boolean teleportToMap = !inParty || BotSettings.partyTarget == null || self.name.equals(BotSettings.partyTarget);
			boolean targetInMap = isTargetInMap();
			boolean targetOtherMap = isTargetOtherMap();
			Mob target = self.target;
			// The first tick after a reset (cycleIndex -1) forces a waypoint move and drops the
			// old target.
			if (BotSettings.cycleEnabled && BotSettings.waypointXs.size() > 0 && BotSettings.cycleIndex < 0) {
				cycleWaypoint(mask, teleportToMap);
				target = null;
			}
			if ((pendingSkillA && (mask & 2) == 0) || (pendingSkillB && (mask & 4) == 0)) {
				pendingSkillA = false;
				pendingSkillB = false;
				if (handleNoTarget(teleportToMap)) return;
				target = null;
			}
			// A conflicting mob or player near the bot's own spot also makes it leave or drop its
			// target.
			if (hasTargetNear(mask, self.x, self.y) || hasNearbyPlayer(self.x, self.y)) {
				if (handleNoTarget(teleportToMap)) return;
				target = null;
			}
			// Besides a missing, dead or unsuitable target, 5 s without a cast forces a fresh
			// pick.
			if (target == null || target.state == 0 || !matchesFilter(target, kind) 
					|| !matchesSkillFlags(target.priority, mask) || System.currentTimeMillis() - lastSkillTime > 5000) {
				if (BotSettings.cycleEnabled && BotSettings.waypointXs.size() > 0) {
					cycleWaypoint(mask, teleportToMap);
				} else {
					// A follower more than 200 from the leader walks to the leader when terrain
					// flag bit 2 is set there.
					if (targetOtherMap && partyLeaderPlayer != null 
							&& (Math.abs(self.x - partyLeaderPlayer.x) > 200 || Math.abs(self.y - partyLeaderPlayer.y) > 200)
							&& (Navigator.terrainFlags(partyLeaderPlayer.x, partyLeaderPlayer.y) & 2) > 0) {
						self.walkTo(partyLeaderPlayer.x, partyLeaderPlayer.y);
					}
					if (!(this instanceof HealerBot)) {
						int selfY;

						int originX = self.x;
						selfY = self.y;
						Player playerAnchor = partyLeaderPlayer;
						int originY = selfY;
						int anchorX = originX;
						int anchorY = originY;
						BotBase selfBot = this;

						// bestScore holds worldY for idle bots and distance from the bot
						// otherwise.
						int bestScore = -1;
						int bestX = bestScore;
						int bestPriority = -1;
						Mob candidateMob = null;
						ObjectList mobs = GameState.mobs;
						int[] freeCell = new int[2];
						for (int i = 0; i < mobs.size(); ++i) {
							Mob mob = (Mob) mobs.elementAt(i);
							if (mob == null || mob.hp <= 0 || mob.state == 0 || mob.state == 1 || !matchesFilter(mob, kind)) continue;
							if (!matchesSkillFlags(mob.priority, mask)) continue;
							// Mobs more than 500 from a leader other than this bot are ignored.
							if (playerAnchor != null && playerAnchor.id != Player.self().id 
									&& MathUtil.distance(mob.worldX, mob.worldY, playerAnchor.x, playerAnchor.y) > 500) continue;
							if (selfBot.hasTargetNear(mask, mob.posX, mob.posY) || selfBot.hasNearbyPlayer(mob.posX, mob.posY)) continue;
							if (selfBot.idle) {
								// idle bots sweep by priority, then top to bottom, then left to right
								if (bestScore == -1 || mob.priority < bestPriority
										|| mob.priority == bestPriority && (mob.worldY < bestScore
										|| mob.worldY == bestScore && mob.worldX < bestX)) {
									bestPriority = mob.priority;
									bestScore = mob.worldY;
									bestX = mob.worldX;
									candidateMob = mob;
								}
							} else {
								// Short-range skills, with rangeY under 50, or no skill, need a free
								// cell next to the mob.
								if ((BotBase.selectedSkill == null || BotBase.selectedSkill.rangeY() < 50) && !Navigator.findFreeCell(mob.worldX, mob.worldY, freeCell)) continue;
								int distance = MathUtil.distance(anchorX, anchorY, mob.worldX, mob.worldY);
								boolean inAllowedDistance = BotSettings.maxDistance == -1 || MathUtil.distance(BotSettings.centerX, BotSettings.centerY, mob.worldX, mob.worldY) <= BotSettings.maxDistance;
								// Higher priority wins first and distance only breaks ties, so
								// priority 2 at 300 beats priority 1 at 50; maxDistance -1
								// disables the centre limit.
								if (inAllowedDistance && (bestScore == -1 || mob.priority > bestPriority || mob.priority == bestPriority && distance < bestScore)) {
									bestPriority = mob.priority;
									bestScore = distance;
									candidateMob = mob;
								}
							}
						}
						target = candidateMob;
						// If a wanted drop is in range, dropFound is set and moveTo(null) below does
						// nothing. Otherwise the bot either records the current map or switches
						// area and walks back to the same coordinates.
						if (target == null && System.currentTimeMillis() - lastSkillTime > 500) {
							int dropFound = 0;
							if (!(this instanceof CasterBot) && !BotSettings.acceptMobDrops) {
								int pickupRange = BotSettings.pickupRange < 0 ? -1 : BotSettings.pickupRange;
								for (int idx = 0; idx < GameState.drops.size(); ++idx) {
									ItemDrop drop = (ItemDrop) GameState.drops.elementAt(idx);
									if (drop.picked) continue;
									boolean isPriestDrop = Player.self().classInfo.id == 1 && drop.item.id == 218;
									boolean isWantedDrop = BotSettings.wantsItem(drop.item);
									// Applies the same drop filter as pickupDrop, without its id
									// -1 case, checking nearby players only for drops in range.
									if (!isPriestDrop && (!isWantedDrop || Player.self().countBuffs() <= 2 && drop.item.type != 19 && (!drop.item.isBuff || !Player.self().hasBuff(drop.item.id)))) continue;
									if (pickupRange < 0 || MathUtil.distance(Player.self().x, Player.self().y, drop.posX, drop.posY) < pickupRange) {
										if (hasNearbyPlayer(drop.x, drop.y)) continue;
										dropFound = 1;
										break;
									}
								}
							}
							if (dropFound == 0) {
								if (Player.autoMove && teleportToMap) {
									// Idle bots record the map and wait; others save their spot,
									// switch area and walk back to the same coordinates.
									if (idle) {
										int index;
										if ((index = Navigator.mapIndexOf(Navigator.mapId)) >= 0) {
											mapIndex = index;
											if (targetInMap) {
												ActionSender.get().chat(new StringBuffer("map ").append(index).toString());
											}
										}
										targetX = -1;
										targetY = -1;
										Thread.sleep(500);
									} else {
										targetX = self.x;
										targetY = self.y;
										switchMap();
										self.walkTo(targetX, targetY);
									}
								}
								Thread.sleep(100);
								return;
							}
						}
						moveTo(target);
					}
				}
			}
			// A class 6 bot examines only its first kind 4 skill and handles at most one dead
			// member per tick, returning after the revive attempt.
			if (Player.partyMode && GameState.partyMembers.size() > 0 && self.classInfo.id == 6 && self.hp > 0) {
				for (int skillIndex = 0; skillIndex < self.skills.size(); ++skillIndex) {
					Skill skill = (Skill) self.skills.elementAt(skillIndex);
					if (skill == null || skill.info.kind != 4) continue;
					if (!skill.isReady()) {
						for (int j = 0; j < GameState.partyMembers.size(); ++j) {
							PartyMember member = (PartyMember) GameState.partyMembers.elementAt(j);
							if (member.id == self.id || member.player == null || member.player.hp > 0) continue;
							Player dead = member.player;
							if (Math.abs(self.x - dead.x) > 50 || Math.abs(self.y - dead.y) > 50) {
								self.walkTo(dead.x, dead.y);
							}
							Thread.sleep(500L);
							ActionSender.get().healMember(member.id);
							skill.lastCast = System.currentTimeMillis();
							skill.pending = true;
							self.useSkill(GameState.skillIds[skill.info.id], 0);
							Thread.sleep(1000L);
							return;
						}
						break;
					}
					break;
				}
			}
			// Falls back to the list filled by addTarget when there is no target, or the target is
			// priority 0 while mask allows priority 1 or 2.
			if (Player.useSkills && !idle && (target == null || target.priority == 0 && (mask & 6) != 0)) {
				boolean allowPriority1 = (mask & 2) != 0;
				boolean allowPriority2 = (mask & 4) != 0;
				for (int j = 0; j < targets.size(); ++j) {
					Mob mob = (Mob) targets.elementAt(j);
					if (mob.hp <= 0 || mob.state == 0 || mob.state == 1 
							|| hasTargetNear(mask, mob.posX, mob.posY) || hasNearbyPlayer(mob.posX, mob.posY) 
							|| !matchesFilter(mob, kind)) continue;
					if (allowPriority1 && mob.priority == 1 || allowPriority2 && mob.priority == 2) {
						target = mob;
						moveTo(target);
						break;
					}
				}
			}
			// No cast without a skill, a target, or a kind match when kind is set.
			if (BotBase.selectedSkill == null || target == null || kind != -1 && target.kind != kind) return;
			if (!matchesSkillFlags(target.priority, mask)) return;
			Skill selectedSkill = BotBase.selectedSkill;
			if (Player.autoBuff) {
				for (int skillIndex = 0; skillIndex < self.skills.size(); ++skillIndex) {
					Skill skill = (Skill) self.skills.elementAt(skillIndex);
					if (skill == null || skill.isReady()) continue;
					if (skill.info.kind == 2) {
						// Buffs 67–72 need allowBuffs67To72 and buff 31 needs allowBuff31; a buff
						// whose buffId is already active is skipped.
						if (!(Player.allowBuffs67To72 || skill.info.id < 67 || skill.info.id > 72)) continue;
						if (!Player.allowBuff31 && skill.info.id == 31) continue;
						boolean hasSameBuff = false;
						for (int i = 0; i < self.statusEffects.size(); ++i) {
							StatusEffect effect = (StatusEffect) self.statusEffects.elementAt(i);
							if (effect == null || effect.skill.buffId != skill.info.buffId) continue;
							hasSameBuff = true;
							break;
						}
						if (hasSameBuff) continue;
						selectedSkill = skill;
						break;
					}
					if (skill.info.kind != 3) continue;
					selectedSkill = skill;
					break;
				}
			}
			// Kind 1 and 3 skills move closer when the target is outside the skill's range on
			// either axis; healers never move here.
			if (!(this instanceof HealerBot) && (selectedSkill.info.kind == 1 || selectedSkill.info.kind == 3)
					&& (Player.rangeOf(self.x - target.worldX) > selectedSkill.rangeX() || Player.rangeOf(self.y - target.worldY) > selectedSkill.rangeY())) {
				moveTo(target);
			}
			if (selectedSkill.info.kind == 2 || selectedSkill.info.kind == 3) {
				Thread.sleep(500L);
			}
			ActionSender.get().useSkill(selectedSkill.info.id);
			skillTargets.removeAllElements();
			skillPlayers.removeAllElements();
			if (selectedSkill.info.kind == 2) {
				ActionSender.get().pickupAll();
			} else {
				skillTargets.addElement(target);
				// Adds other mobs within 100 horizontally and 50 vertically of the target, until
				// the count reaches maxTargets.
				for (int i = 0; i < GameState.mobs.size() && skillTargets.size() + skillPlayers.size() < selectedSkill.maxTargets(); ++i) {
					Mob m = (Mob) GameState.mobs.elementAt(i);
					if (m.state == 1 || m.state == 0 || m.equals(target) 
							|| target.worldX - 100 > m.worldX || m.worldX > target.worldX + 100 
							|| target.worldY - 50 > m.worldY || m.worldY > target.worldY + 50 
							|| !matchesSkillFlags(m.priority, mask) 
							|| (kind != -1 && m.kind != kind) || m.excluded) continue;
					skillTargets.addElement(m);
				}
				ActionSender.get().sendSkill(skillTargets, skillPlayers, 1);
			}
			// The local cast and cooldown stamp happen only once the cooldown has elapsed; the
			// server requests above are sent anyway.
			if (System.currentTimeMillis() - selectedSkill.lastCast >= selectedSkill.cooldown) {
				selectedSkill.lastCast = System.currentTimeMillis();
				selectedSkill.pending = true;
				if (!BotSettings.skipLocalSkill) {
					self.useSkill(GameState.skillIds[selectedSkill.info.id], 0);
				}
			}
			lastSkillTime = System.currentTimeMillis();
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}

	private static long lastPickupTime;

	/**
	 * Runs at most once every 500 ms and does nothing when mob drops are accepted. It picks the
	 * nearest qualifying drop, walks there, picks it up, then walks back and restores the previous
	 * target.
	 */
	protected final void pickupDrop() {
		if (BotSettings.acceptMobDrops) {
			return;
		}
		if (System.currentTimeMillis() - lastPickupTime < 500) {
			return;
		}
		Player self = Player.self();
		self.pendingDrop = null;
		ItemDrop drop;
		// starts as the configured range and shrinks to the nearest distance found
		int pickupRange = BotSettings.pickupRange < 0 ? -1 : BotSettings.pickupRange;
		ItemDrop best = null;
		for (int i = 0; i < GameState.drops.size(); ++i) {
			drop = (ItemDrop) GameState.drops.elementAt(i);
			if (drop.picked) continue;
			boolean isPriestDrop = self.classInfo.id == 1 && drop.item.id == 218;
			boolean isWantedDrop = BotSettings.wantsItem(drop.item) || drop.item.id == -1;
			if (!isPriestDrop && (!isWantedDrop || self.countBuffs() <= 2 && drop.item.type != 19 && (!drop.item.isBuff || !self.hasBuff(drop.item.id)) || hasNearbyPlayer(drop.x, drop.y))) continue;
			int distance = MathUtil.distance(self.x, self.y, drop.posX, drop.posY);
			if (pickupRange < 0 || distance < pickupRange) {
				pickupRange = distance;
				best = drop;
			}
		}
		if (best != null) {
			drop = best;
			int savedX = self.x;
			int savedY = self.y;
			Mob savedTarget = self.target;
			self.walkTo(drop.x, drop.y);
			ActionSender.get().pickup(drop.dropId);
			BotSettings.onPickup();
			drop.picked = true;
			self.walkTo(savedX, savedY);
			self.target = savedTarget;
			lastPickupTime = System.currentTimeMillis();
			try {
				Thread.sleep(50);
				return;
			} catch (InterruptedException e) {
				throw sneakyThrow(e);
			}
		}
	}

	/**
	 * Per-tick behaviour of each bot type, built from the helpers above.
	 */
	protected abstract void tick();

	public String toString() {
		return "";
	}

	/**
	 * Leaves the lists null, so addTarget, trackPlayer and the other list users throw
	 * NullPointerException until cinitclone runs again.
	 */
	public static void clears() {
		selectedSkill = null;
		pendingSkillA = false;
		pendingSkillB = false;
		targets = null;
		nearbyPlayers = null;
		fleeing = false;
		fleeStart = 0L;
		keepPosition = false;
		skillTargets = null;
		skillPlayers = null;
		lastPickupTime = 0L;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so a checked InterruptedException escapes methods that do not
		// declare it; the return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

	static {
		// Registration is followed by cinitclone so the lists exist before any bot uses them.
		Static.regClass(32);
		cinitclone();
	}
}
