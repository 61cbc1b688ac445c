package bot;

public abstract class BotBase {
	public boolean inParty;
	public int mapIndex;
	protected int targetIndex;
	protected boolean idle;
	public int targetX;
	public int targetY;
	public BotBase parent;
	public static Skill selectedSkill;
	public static boolean pendingSkillA;
	public static boolean pendingSkillB;
	public static ObjectList targets;
	private static ObjectList nearbyPlayers;
	private long lastSkillTime = 0;
	private static boolean fleeing;
	private static long fleeStart;
	public static boolean keepPosition;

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
	 * Ignores mobs in state 0, mobs of priority 3, and mobs exactly one range unit away. A
	 * priority 0 mob is promoted to 1 at exactly 10 units or to 2 at exactly 100, and is dropped
	 * at any other distance. Duplicates are never added.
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
	 * Toggles tracking. The player itself is never tracked; others are added while role is 3 or
	 * partyId equals our id, and removed once neither holds. The alert fires only on adding, and
	 * only within 300 on both axes.
	 */
	public static void trackPlayer(Player pp) {
		if (pp == Player.self()) return;
		if (nearbyPlayers.contains(pp)) {
			if (pp.role != 3 && pp.partyId != Player.self().id) {
				nearbyPlayers.removeElement(pp);
			}
		} else if (pp.role == 3 || pp.partyId == Player.self().id) {
			nearbyPlayers.addElement(pp);
			if (BotSettings.notify && MathUtil.abs(Player.self().x - pp.x) <= 300 && MathUtil.abs(Player.self().y - pp.y) <= 300) {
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

	protected final void attackAt(int targetWorldMap, int nextMapId, int previousMapId, int ignorePlayerMap) {
		try {
			if (targetWorldMap <= 73 && Navigator.mapId >= 139 && Navigator.mapId <= 148) {
				stepAway();
				return;
			}
			if (Navigator.mapId != targetWorldMap) {
				if (!Navigator.canReach(targetWorldMap)) {
					// Waits 1 s on a blocked map before returning, so the caller does not retry at
					// once.
					if (Navigator.isBlocked(targetWorldMap)) Thread.sleep(1000);
					return;
				}
				Thread.sleep(100);
			}
			// A nextMapId of -1 restarts from the first waypoint or cycles areas. Values below -1
			// skip moving altogether.
			if (nextMapId == -1) {
				if (BotSettings.useWaypoints) {
					int[] wpMaps = BotSettings.waypointIds;
					BotSettings.waypointIndex = 0;
					targetIndex = wpMaps[0];
					moveToMap(targetIndex);
				} else {
					cycleMap(nextMapId);
				}
			} else if (nextMapId >= 0) {
				moveToMap(nextMapId);
			}
			if (previousMapId > 0 && ignorePlayerMap > 0) {
				Player.self().walkTo(previousMapId, ignorePlayerMap);
				Player.self().target = findTargetAt(previousMapId, ignorePlayerMap);
			}
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}

	protected final void stepAway() {
		try {
			Player dd = Player.self();
			// Records the current spot only while alive and above boundY; -1 means there is no
			// spot to return to.
			if (dd.y < Navigator.boundY && dd.hp > 0) {
				targetX = dd.x;
				targetY = dd.y;
			} else {
				targetX = -1;
				targetY = -1;
			}
			keepPosition = false;
			if (dd.hasBuff(37) || dd.hasBuff(35)) {
				dd.walkTo(dd.x, Navigator.boundY);
			} else {
				GameState.current();
				Player partyLeaderPlayer = GameState.findPlayerByType(13);
				if (partyLeaderPlayer != null) {
					if (Math.abs(partyLeaderPlayer.x - dd.x) <= 200 && Math.abs(partyLeaderPlayer.y - dd.y) <= 200) {
						// Targets a spot 200 to the side of the party leader, going right when the
						// leader's x is at most 200 so the result stays non-negative: x 150 gives
						// 350 and x 500 gives 300.
						int destX = partyLeaderPlayer.x > 200 ? partyLeaderPlayer.x - 200 : partyLeaderPlayer.x + 200;
						dd.walkTo(destX, partyLeaderPlayer.y);
					}
				}
				ActionSender.get().stop();
			}
			long startTime = System.currentTimeMillis();
			// Waits up to 5 s in 100 ms polls, and stops early once hp reaches 0.
			while (dd.hp > 0 && System.currentTimeMillis() - startTime < 5000) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}

	protected final void handleRevive() {
		Player pl = Player.self();
		// Once a revive wait has started, returns for 1.5 s after announcing it, then clears the
		// flag and falls through to the normal reset.
		if (fleeing) {
			if (System.currentTimeMillis() - fleeStart < 1500) {
				return;
			}
			fleeing = false;
		} else if (Player.partyMode && GameState.partyMembers.size() > 0) {
			for (int j = 0; j < GameState.partyMembers.size(); ++j) {
				PartyMember member = (PartyMember) GameState.partyMembers.elementAt(j);
				if (member.id != pl.id && member.player != null && member.player.hp > 0 && member.player.classInfo.id == 6) {
					GameState.say("Chờ hồi sinh!");
					fleeStart = System.currentTimeMillis();
					fleeing = true;
					return;
				}
			}
		}
		// keepPosition false means stepAway already recorded the spot to return to, so that spot
		// is kept and the flag re-armed instead of being overwritten.
		if (keepPosition) {
			targetX = pl.x;
			targetY = pl.y;
		} else {
			keepPosition = true;
		}
		targets.removeAllElements();
		pendingSkillA = false;
		pendingSkillB = false;
		// The paused flag is raised only around the flush and refresh.
		BotSettings.paused = true;
		ActionSender.get().flush();
		Refresher.refresh();
		BotSettings.paused = false;
	}

	private static void moveToMap(int targetIndex) throws InterruptedException {
		if (Navigator.mapTarget == targetIndex) return;
		GameState.current();
		Player partyLeaderPlayer = GameState.findPlayerByType(13);
		int digitsAfterMap = -1;
		// Without a usable party leader, moving is only allowed on the listed maps and with one of
		// the two skills. With a leader, we first walk to within 22 of it on both axes.
		if (partyLeaderPlayer == null || partyLeaderPlayer.status == 15) {
			if (Navigator.mapId != 99 && Navigator.mapId != 103 && Navigator.mapId != 134 && Navigator.mapId != 135 && Navigator.mapId != 136 && Navigator.mapId != 137) return;
			// Tries slot 37 first and then 35; digitsAfterMap ends up holding whichever slot was
			// found and is passed on to moveToWaypoint.
			if ((digitsAfterMap = Player.self().findSkillSlot(37)) < 0 && (digitsAfterMap = Player.self().findSkillSlot(35)) < 0) return;
		} else if (Math.abs(partyLeaderPlayer.x - Player.self().x) > 22 || Math.abs(partyLeaderPlayer.y - Player.self().y) > 22) {
			Player.self().walkTo(partyLeaderPlayer.x, partyLeaderPlayer.y);
		}
		ActionSender.get().moveToWaypoint(targetIndex, digitsAfterMap);
		Refresher.refresh();
		Thread.sleep(100);
	}

	protected final void cycleMap(int nextMapId) {
		// In a party with a named target player, only that player changes areas.
		if (inParty && BotSettings.partyTarget != null && !Player.self().name.equals(BotSettings.partyTarget)) return;
		GameState instance = GameState.current();
		Player partyLeaderPlayer = GameState.findPlayerByType(13);
		int digitsAfterMap = -1;
		if (partyLeaderPlayer == null || partyLeaderPlayer.status == 15) {
			if (Navigator.mapId != 99 && Navigator.mapId != 103 && Navigator.mapId != 134 && Navigator.mapId != 135 && Navigator.mapId != 136 && Navigator.mapId != 137) {
				// On refusal targetIndex is set to the current map target, so nothing appears to
				// change.
				targetIndex = Navigator.mapTarget;
				return;
			}
			if ((digitsAfterMap = Player.self().findSkillSlot(37)) < 0 && (digitsAfterMap = Player.self().findSkillSlot(35)) < 0) {
				targetIndex = Navigator.mapTarget;
				return;
			}
		} else if (Math.abs(partyLeaderPlayer.x - Player.self().x) > 22 || Math.abs(partyLeaderPlayer.y - Player.self().y) > 22) {
			Player.self().walkTo(partyLeaderPlayer.x, partyLeaderPlayer.y);
		}
		ActionSender.get().stop();
		BotSettings.resetMoves();
		int iz = -1;
		// Wraps out-of-range indexes: negative becomes the last area and past-the-end becomes 0.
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
			// loop never runs and iz stays -1.
			int ip = (nextMapId+1) % instance.mapCounts.length;
			while (ip != nextMapId) {
				if (fewestPlayers == -1 || instance.mapCounts[ip] < fewestPlayers) {
					fewestPlayers = instance.mapCounts[ip];
					iz = ip;
				}
				ip = (ip+1) % instance.mapCounts.length;
			}
		} else {
			// Casters skip the player count and jump to the next multiple of 5, wrapping: with 20
			// areas, 7 gives 10 and 17 gives 20 % 20 = 0.
			iz = (nextMapId / 5 + 1) * 5 % instance.mapCounts.length;
		}
		ActionSender.get().moveToWaypoint(iz, digitsAfterMap);
		targetIndex = iz;
		Refresher.refresh();
		if (isTargetInMap()) {
			ActionSender.get().chat(new StringBuffer().append("khu ").append(iz).toString());
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}


	private static boolean matchesFilter(Mob mob, int targetIndex) {
		if ((mob.kind == 179 || mob.kind == 175 || mob.kind == 202) && mob.state == 8) {
			return false;
		}
		if (targetIndex >= 0 && mob.kind != targetIndex) return false;
		return true;
	}

	/**
	 * Priority p matches when bit (1 << p) is set in the flags, so flags 5 accept priorities 0 and
	 * 2. A priority outside 0..3 never matches.
	 */
	private static boolean matchesSkillFlags(int targetIndex, int targetHp) {
		if ((targetIndex == 0 && (targetHp & 1) > 0) || (targetIndex == 1 && (targetHp & 2) > 0) || (targetIndex == 2 && (targetHp & 4) > 0) || (targetIndex == 3 && (targetHp & 8) > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns -1 when idle. Otherwise bit 1 is always set, bit 2 is added by alwaysTarget and bit
	 * 4 by nerfPlayers, so both true gives 7.
	 */
	public final int getFlags(boolean alwaysTarget, boolean nerfPlayers) {
		if (idle) return -1;
		int iz = 1;
		if (alwaysTarget) {
			iz = 3;
		}
		if (nerfPlayers) {
			iz |= 4;
		}
		return iz;
	}

	private void moveTo(Mob targetIndex) throws InterruptedException {
		// When no free cell is found next to the mob, the player's target is cleared. The 200 ms
		// sleep happens only when walkTo reports true.
		if (targetIndex == null) return;
		Player dd = Player.self();
		int[] freeCell = new int[2];
		if (!Navigator.findFreeCell(targetIndex.worldX, targetIndex.worldY, freeCell)) {
			dd.target = null;
			return;
		}
		targetX = freeCell[0];
		targetY = freeCell[1];
		if (dd.walkTo(targetX, targetY)) {
			Thread.sleep(200);
		}
		dd.target = targetIndex;
	}

	private static ObjectList skillTargets;
	private static ObjectList skillPlayers;

	/**
	 * Mobs go first and players after. The owner comes from slotPlayers[number - 1], so receiver
	 * numbers start at 1.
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
			// A path is planned only for two or more targets. Points start at index 1 and the loop
			// breaks after i reaches 6, so at most six points are passed.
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

	private boolean isTargetInMap() {
		// True only when this bot is the first entry in the party member list.
		if (inParty && GameState.partyMembers.size() > 0 && ((PartyMember)GameState.partyMembers.firstElement()).id == Player.self().id) {
			return true;
		}
		return false;
	}

	protected final boolean isTargetOtherMap() {
		if (inParty && GameState.partyMembers.size() > 0 && ((PartyMember)GameState.partyMembers.firstElement()).id != Player.self().id) {
			return true;
		}
		return false;
	}

	private void switchMap() throws InterruptedException {
		if (BotSettings.useWaypoints) {
			int[] wpMaps = BotSettings.waypointIds;
			// Advances and wraps the waypoint index, so with 3 waypoints index 2 goes to 0. An
			// empty waypointIds array makes the modulo throw ArithmeticException.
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

	public final boolean hasTargetNear(int targetHp, int targetIndex, int targetX) {
		// Any flags value of 4 or more turns this check off entirely.
		if (targetHp >= 4) return false;
		boolean include = false;
		for (int i = 0; i < targets.size(); ++i) {
			Mob mob = (Mob) targets.elementAt(i);
			include = false;
			// priority 3 mobs count for every bot except casters and healers; tiers 1 and 2 count when their flag is off
			if (mob.priority == 3) {
				if (this instanceof CasterBot || this instanceof HealerBot) continue;
				include = true;
			} else if ((mob.priority == 1 && (targetHp & 2) == 0) || (mob.priority == 2 && (targetHp & 4) == 0)) {
				include = true;
			}
			if (!include || MathUtil.abs(targetIndex - mob.worldX) > 200 || MathUtil.abs(targetX - mob.worldY) > 200) continue;
			return true;
		}
		return false;
	}

	/**
	 * Only applies when partyNearby is set, and never to casters. The box is 300 on each axis.
	 */
	public final boolean hasNearbyPlayer(int targetIndex, int targetX) {
		if (Player.partyNearby && !(this instanceof CasterBot)) {
			for (int i = 0; i < nearbyPlayers.size(); ++i) {
				Player np = (Player) nearbyPlayers.elementAt(i);
				if (MathUtil.abs(targetIndex - np.x) > 300 || MathUtil.abs(targetX - np.y) > 300) continue;
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches a box around the given point. For class ids 0, 1, 3 and 5 the top edge is 40 higher
	 * unless flagMode is 1, and the bottom edge is at most targetY + 30. The nearest mob by the
	 * larger axis difference wins, and on a tie the earlier one is kept.
	 */
	private static Mob findTargetAt(int targetX, int targetY) {
		Mob target = null;
		Player dd = Player.self();
		int ex = targetX - dd.rangeX() - 10;
		int ey = targetX + dd.rangeX() + 10;
		int ez = targetY - dd.rangeY();
		if (dd.classInfo.id == 0 || dd.classInfo.id == 1 || dd.classInfo.id == 3 || dd.classInfo.id == 5) {
			if (GameState.flagMode != 1) {
				ez -= 40;
			}
		}
		int distance = targetY + dd.rangeY();
		if (distance > targetY + 30) {
			distance = targetY + 30;
		}
		int bestDistance = -1;
		for (int i = 0; i < GameState.mobs.size(); ++i) {
			Mob mob = (Mob) GameState.mobs.elementAt(i);
			int dx = Math.abs(targetX - mob.posX);
			int dy = Math.abs(targetY - mob.posY);
			int mobDistance = dx > dy ? dx : dy;
			if (ex <= mob.posX && mob.posX <= ey && ez <= mob.posY && mob.posY <= distance 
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
	private void cycleWaypoint(int targetHp, boolean teleportToMap) throws InterruptedException {
		int targetY;
		int targetX;
		Mob found;
		int checked = 0;
		do {
			if (checked++ == BotSettings.waypointXs.size()) {
				return;
			}
			if (++BotSettings.cycleIndex == BotSettings.waypointXs.size()) {
				BotSettings.cycleIndex = 0;
				if (Player.autoMove && teleportToMap) {
					switchMap();
				}
			}
			targetX = (Integer)BotSettings.waypointXs.elementAt(BotSettings.cycleIndex);
			targetY = (Integer)BotSettings.waypointYs.elementAt(BotSettings.cycleIndex);
			found = findTargetAt(targetX, targetY);
		} while (hasTargetNear(targetHp, targetX, targetY) || hasNearbyPlayer(targetX, targetY) || found == null);
		Player.self().walkTo(targetX, targetY);
		Player.self().target = found;
		ActionSender.get().moveToMob(found.id);
		Thread.sleep(100);
	}

	private boolean handleNoTarget(boolean bl) throws InterruptedException {
		GameState.say("Né");
		if (Player.autoMove && bl) {
			switchMap();
			return true;
		}
		return false;
	}

	protected final void runCombatTick(int targetIndex, int targetHp) {
		try {
			Player partyLeaderPlayer = GameState.partyMembers.size() > 0 ? ((PartyMember)GameState.partyMembers.firstElement()).player : null;
			Player dd = Player.self();
			// Only a solo bot, a party with no named target, or the named player itself may change
			// maps.
			boolean teleportToMap = !inParty || BotSettings.partyTarget == null || dd.name.equals(BotSettings.partyTarget);
			boolean targetInMap = isTargetInMap();
			boolean targetOtherMap = isTargetOtherMap();
			Mob target = dd.target;
			// After resetState, cycleIndex is -1, so the first tick starts waypoint cycling.
			if (BotSettings.cycleEnabled && BotSettings.waypointXs.size() > 0 && BotSettings.cycleIndex < 0) {
				cycleWaypoint(targetHp, teleportToMap);
				target = null;
			}
			if ((pendingSkillA && (targetHp & 2) == 0) || (pendingSkillB && (targetHp & 4) == 0)) {
				pendingSkillA = false;
				pendingSkillB = false;
				if (handleNoTarget(teleportToMap)) return;
				target = null;
			}
			if (hasTargetNear(targetHp, dd.x, dd.y) || hasNearbyPlayer(dd.x, dd.y)) {
				if (handleNoTarget(teleportToMap)) return;
				target = null;
			}
			// A new target is chosen when the current one is gone or filtered out, or when no
			// skill has been used for 5 s.
			if (target == null || target.state == 0 || !matchesFilter(target, targetIndex) 
					|| !matchesSkillFlags(target.priority, targetHp) || System.currentTimeMillis() - lastSkillTime > 5000) {
				if (BotSettings.cycleEnabled && BotSettings.waypointXs.size() > 0) {
					cycleWaypoint(targetHp, teleportToMap);
				} else {
					if (targetOtherMap && partyLeaderPlayer != null 
							&& (Math.abs(dd.x - partyLeaderPlayer.x) > 200 || Math.abs(dd.y - partyLeaderPlayer.y) > 200)
							&& (Navigator.terrainFlags(partyLeaderPlayer.x, partyLeaderPlayer.y) & 2) > 0) {
						dd.walkTo(partyLeaderPlayer.x, partyLeaderPlayer.y);
					}
					if (!(this instanceof HealerBot)) {
						int mobPriority;

						int originX = dd.x;
						mobPriority = dd.y;
						Player playerAnchor = partyLeaderPlayer;
						int originY = mobPriority;
						int anchorX = originX;
						int anchorY = originY;
						BotBase selfBot = this;

						int bestScore = -1;
						int bestCell = bestScore;
						int bestPriority = -1;
						Mob candidateMob = null;
						ObjectList bots = GameState.mobs;
						int[] freeCell = new int[2];
						for (int i = 0; i < bots.size(); ++i) {
							Mob mob = (Mob) bots.elementAt(i);
							if (mob == null || mob.hp <= 0 || mob.state == 0 || mob.state == 1 || !matchesFilter(mob, targetIndex)) continue;
							if (!matchesSkillFlags(mob.priority, targetHp)) continue;
							if (playerAnchor != null && playerAnchor.id != Player.self().id 
									&& MathUtil.distance(mob.worldX, mob.worldY, playerAnchor.x, playerAnchor.y) > 500) continue;
							if (selfBot.hasTargetNear(targetHp, mob.posX, mob.posY) || selfBot.hasNearbyPlayer(mob.posX, mob.posY)) continue;
							// Idle bots take the lowest priority, then the topmost mob, then the
							// leftmost.
							if (selfBot.idle) {
								// idle bots sweep by priority, then top to bottom, then left to right
								if (bestScore == -1 || mob.priority < bestPriority
										|| mob.priority == bestPriority && (mob.worldY < bestScore
										|| mob.worldY == bestScore && mob.worldX < bestCell)) {
									bestPriority = mob.priority;
									bestScore = mob.worldY;
									bestCell = mob.worldX;
									candidateMob = mob;
								}
							} else {
								// Short-range skills, with rangeY under 50, or no skill, need a free
								// cell next to the mob.
								if ((BotBase.selectedSkill == null || BotBase.selectedSkill.rangeY() < 50) && !Navigator.findFreeCell(mob.worldX, mob.worldY, freeCell)) continue;
								// The distance is measured from our own position at the start of
								// the tick.
								int distanceToLeader = MathUtil.distance(anchorX, anchorY, mob.worldX, mob.worldY);
								boolean inAllowedDistance = BotSettings.maxDistance == -1 || MathUtil.distance(BotSettings.centerX, BotSettings.centerY, mob.worldX, mob.worldY) <= BotSettings.maxDistance;
								if (inAllowedDistance && (bestScore == -1 || mob.priority > bestPriority || mob.priority == bestPriority && distanceToLeader < bestScore)) {
									bestPriority = mob.priority;
									bestScore = distanceToLeader;
									candidateMob = mob;
								}
							}
						}
						target = candidateMob;
						// If a wanted drop is in range, dz is set and moveTo(null) below does
						// nothing. Otherwise the bot either records the current map or switches
						// area and walks back to the same coordinates.
						if (target == null && System.currentTimeMillis() - lastSkillTime > 500) {
							int dz = 0;
							if (!(this instanceof CasterBot) && !BotSettings.acceptMobDrops) {
								int pickupRange = BotSettings.pickupRange < 0 ? -1 : BotSettings.pickupRange;
								for (int idx = 0; idx < GameState.drops.size(); ++idx) {
									ItemDrop drop = (ItemDrop) GameState.drops.elementAt(idx);
									if (drop.picked) continue;
									boolean isPriestDrop = Player.self().classInfo.id == 1 && drop.item.id == 218;
									boolean isWantedDrop = BotSettings.wantsItem(drop.item);
									if (!isPriestDrop && (!isWantedDrop || Player.self().countBuffs() <= 2 && drop.item.type != 19 && (!drop.item.isBuff || !Player.self().hasBuff(drop.item.id)))) continue;
									if (pickupRange < 0 || MathUtil.distance(Player.self().x, Player.self().y, drop.posX, drop.posY) < pickupRange) {
										if (hasNearbyPlayer(drop.x, drop.y)) continue;
										dz = 1;
										break;
									}
								}
							}
							if (dz == 0) {
								if (Player.autoMove && teleportToMap) {
									if (idle) {
										int am;
										if ((am = Navigator.mapIndexOf(Navigator.mapId)) >= 0) {
											mapIndex = am;
											if (targetInMap) {
												ActionSender.get().chat(new StringBuffer("map ").append(am).toString());
											}
										}
										targetX = -1;
										targetY = -1;
										Thread.sleep(500);
									} else {
										targetX = dd.x;
										targetY = dd.y;
										switchMap();
										dd.walkTo(targetX, targetY);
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
			// Only the first skill of kind 4 is checked, and it acts on the first dead party
			// member found.
			if (Player.partyMode && GameState.partyMembers.size() > 0 && dd.classInfo.id == 6 && dd.hp > 0) {
				for (int si = 0; si < dd.skills.size(); ++si) {
					Skill sk = (Skill) dd.skills.elementAt(si);
					if (sk == null || sk.info.kind != 4) continue;
					if (!sk.isReady()) {
						for (int j = 0; j < GameState.partyMembers.size(); ++j) {
							PartyMember member = (PartyMember) GameState.partyMembers.elementAt(j);
							if (member.id == dd.id || member.player == null || member.player.hp > 0) continue;
							Player dead = member.player;
							if (Math.abs(dd.x - dead.x) > 50 || Math.abs(dd.y - dead.y) > 50) {
								dd.walkTo(dead.x, dead.y);
							}
							Thread.sleep(500L);
							ActionSender.get().healMember(member.id);
							sk.lastCast = System.currentTimeMillis();
							sk.pending = true;
							dd.useSkill(GameState.skillIds[sk.info.id], 0);
							Thread.sleep(1000L);
							return;
						}
						break;
					}
					break;
				}
			}
			// Falls back to the tracked targets list when there is no target, or when the target
			// has priority 0 and flag bit 2 or 4 is set.
			if (Player.useSkills && !idle && (target == null || target.priority == 0 && (targetHp & 6) != 0)) {
				boolean allowPriority1 = (targetHp & 2) != 0;
				boolean allowPriority2 = (targetHp & 4) != 0;
				for (int j = 0; j < targets.size(); ++j) {
					Mob mob = (Mob) targets.elementAt(j);
					if (mob.hp <= 0 || mob.state == 0 || mob.state == 1 
							|| hasTargetNear(targetHp, mob.posX, mob.posY) || hasNearbyPlayer(mob.posX, mob.posY) 
							|| !matchesFilter(mob, targetIndex)) continue;
					if (allowPriority1 && mob.priority == 1 || allowPriority2 && mob.priority == 2) {
						target = mob;
						moveTo(target);
						break;
					}
				}
			}
			if (BotBase.selectedSkill == null || target == null || targetIndex != -1 && target.kind != targetIndex) return;
			if (!matchesSkillFlags(target.priority, targetHp)) return;
			Skill selectedSkill = BotBase.selectedSkill;
			// Uses the first skill whose isReady() is false: either kind 2, when no status effect
			// has the same buffId and the id filters allow it, or kind 3.
			if (Player.autoBuff) {
				for (int si = 0; si < dd.skills.size(); ++si) {
					Skill sk = (Skill) dd.skills.elementAt(si);
					if (sk == null || sk.isReady()) continue;
					if (sk.info.kind == 2) {
						if (!(Player.allowBuffs67To72 || sk.info.id < 67 || sk.info.id > 72)) continue;
						if (!Player.allowBuff31 && sk.info.id == 31) continue;
						boolean hasSameBuff = false;
						for (int i = 0; i < dd.statusEffects.size(); ++i) {
							StatusEffect effect = (StatusEffect) dd.statusEffects.elementAt(i);
							if (effect == null || effect.skill.buffId != sk.info.buffId) continue;
							hasSameBuff = true;
							break;
						}
						if (hasSameBuff) continue;
						selectedSkill = sk;
						break;
					}
					if (sk.info.kind != 3) continue;
					selectedSkill = sk;
					break;
				}
			}
			if (!(this instanceof HealerBot) && (selectedSkill.info.kind == 1 || selectedSkill.info.kind == 3)
					&& (Player.rangeOf(dd.x - target.worldX) > selectedSkill.rangeX() || Player.rangeOf(dd.y - target.worldY) > selectedSkill.rangeY())) {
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
				// Adds up to maxTargets mobs in total, counting the main target, from within 100
				// horizontally and 50 vertically of it.
				for (int i = 0; i < GameState.mobs.size() && skillTargets.size() + skillPlayers.size() < selectedSkill.maxTargets(); ++i) {
					Mob m = (Mob) GameState.mobs.elementAt(i);
					if (m.state == 1 || m.state == 0 || m.equals(target) 
							|| target.worldX - 100 > m.worldX || m.worldX > target.worldX + 100 
							|| target.worldY - 50 > m.worldY || m.worldY > target.worldY + 50 
							|| !matchesSkillFlags(m.priority, targetHp) 
							|| (targetIndex != -1 && m.kind != targetIndex) || m.excluded) continue;
					skillTargets.addElement(m);
				}
				ActionSender.get().sendSkill(skillTargets, skillPlayers, 1);
			}
			// Local cooldown bookkeeping runs only once the cooldown has elapsed, but
			// lastSkillTime is updated on every cast.
			if (System.currentTimeMillis() - selectedSkill.lastCast >= selectedSkill.cooldown) {
				selectedSkill.lastCast = System.currentTimeMillis();
				selectedSkill.pending = true;
				if (!BotSettings.skipLocalSkill) {
					dd.useSkill(GameState.skillIds[selectedSkill.info.id], 0);
				}
			}
			lastSkillTime = System.currentTimeMillis();
		} catch (InterruptedException e) {
			throw sneakyThrow(e);
		}
	}

	private static long lastPickupTime;

	/**
	 * Runs at most once per 500 ms and is off when mob drops are accepted.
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
		ItemDrop inn = null;
		for (int si = 0; si < GameState.drops.size(); ++si) {
			drop = (ItemDrop) GameState.drops.elementAt(si);
			if (drop.picked) continue;
			boolean isPriestDrop = self.classInfo.id == 1 && drop.item.id == 218;
			// An item id of -1 counts as wanted here, unlike the drop check in runCombatTick.
			boolean isWantedDrop = BotSettings.wantsItem(drop.item) || drop.item.id == -1;
			if (!isPriestDrop && (!isWantedDrop || self.countBuffs() <= 2 && drop.item.type != 19 && (!drop.item.isBuff || !self.hasBuff(drop.item.id)) || hasNearbyPlayer(drop.x, drop.y))) continue;
			int distance = MathUtil.distance(self.x, self.y, drop.posX, drop.posY);
			// The range shrinks to each closer drop, so the nearest qualifying drop strictly
			// inside the range wins.
			if (pickupRange < 0 || distance < pickupRange) {
				pickupRange = distance;
				inn = drop;
			}
		}
		if (inn != null) {
			drop = inn;
			// Position and target are saved so the bot returns to them after picking up. The drop
			// is marked picked so it is never tried again.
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

	protected abstract void tick();

	public String toString() {
		return "";
	}

	/**
	 * Nulls the shared lists, so cinitclone must run again before any list method here is called,
	 * or it throws NullPointerException.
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
		throw (T) thrown;
	}

	static {
		Static.regClass(32);
		cinitclone();
	}
}
