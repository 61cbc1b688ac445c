/*
 * Holds the shared state and helpers that automated play routines build on, for a player that
 * fights mobs, changes zones and picks up items. Subclasses implement step and call the protected
 * helpers, chiefly moveTo, updateCycle, performAutoAttack and pickUpItem. Static lists are shared
 * by every instance: addTarget and updatePlayerTarget fill the lists of mobs and players to keep
 * away from, and hasTargetNear and isNearPlayer read them to reject spots, mobs and drops.
 * performAutoAttack keeps or replaces the current mob, may change zone or map, may revive a party
 * member, then picks a skill and sends the attack. cinitclone must have run, and must run again
 * after clears, before any method that touches the static lists.
 */
package bot4;

public abstract class AutoBot {
	/**
	 * When true and BotSettings.leaderName is set, only the player with that name changes zone; it
	 * also gates the party checks in isFirstRequestMine and isFirstRequestOthers.
	 */
	public boolean active;
	/**
	 * reset sets this to -1; in map mode performAutoAttack replaces it with Navigator.nextMapOf
	 * when no mob is left.
	 */
	public int mapId;
	/**
	 * The zone index last chosen or requested; -1 after reset.
	 */
	protected int targetIndex;
	/**
	 * When true, buildFlags returns -1, performAutoAttack ranks mobs by tier and position instead
	 * of distance, and running out of mobs moves to another map instead of another zone.
	 */
	protected boolean mapMode;
	/**
	 * -1 in both means no saved point.
	 */
	public int targetX, targetY;
	public AutoBot next;
	/**
	 * Time the last attack finished in performAutoAttack; once more than 5000 ms pass, the current
	 * mob is chosen again.
	 */
	private long lastSwitchTime = 0;
	/**
	 * Default attack skill, taken from the player's selected skill in reset; while null,
	 * performAutoAttack never attacks.
	 */
	public static Skill skill;
	/**
	 * Keeps pickUpItem to at most one pickup per 500 ms.
	 */
	private static long lastPickTime;
	/**
	 * When set and the flags lack bit 0x2 (or, for pendingSkill, bit 0x4), performAutoAttack backs
	 * off before choosing a target.
	 */
	public static boolean pendingAttack;
	public static boolean pendingSkill;
	/**
	 * Mobs of tier 1 or 2 added by addTarget; they mark places to avoid and are the pool for
	 * assist attacks.
	 */
	public static ObjectList monsterTargets;
	/**
	 * Other players that have pkType 3 or target this player; isNearPlayer keeps the bot 300 units
	 * away from them.
	 */
	private static ObjectList playerTargets;
	/**
	 * Set by updateCycle to make it skip work for 1500 ms from cooldownStart.
	 */
	private static boolean inCooldown;
	private static long cooldownStart;
	/**
	 * retreat clears this so the next updateCycle keeps the point retreat saved instead of
	 * overwriting it; updateCycle then sets it back.
	 */
	public static boolean restoreTarget;
	/**
	 * Filled for each attack in performAutoAttack and read by dispatchSkill.
	 */
	private static ObjectList skillTargets;
	private static ObjectList skillPlayerTargets;

	static {
		Static.regClass(32);
		// Runs at class load so the static lists exist before any instance is used.
		cinitclone();
	}

	/**
	 * Puts all static state back to its start values, giving each list a fresh empty instance; the
	 * reverse of clears.
	 */
	public static void cinitclone() {
		pendingAttack = false;
		pendingSkill = false;
		monsterTargets = new ObjectList();
		playerTargets = new ObjectList();
		inCooldown = false;
		cooldownStart = -1L;
		restoreTarget = true;
		skillTargets = new ObjectList();
		skillPlayerTargets = new ObjectList();
		lastPickTime = 0L;
	}

	/**
	 * Status 0, tier 3 or a mob at its template's base HP are never added.
	 */
	public static void addTarget(Mob mob) {
		if (mob.status == 0 || mob.tier == 3 || mob.maxHp == mob.getTemplate().baseHp) {
			return;
		}

		// A tier-0 mob gets its tier from the HP ratio and keeps it on the Mob object. Example:
		// base 500 and maxHp 5000 gives tier 1, 50000 gives tier 2, 7000 leaves tier 0 and the mob
		// is not added.
		if (mob.tier == 0) {
			if (mob.maxHp == 10 * mob.getTemplate().baseHp) {
				mob.tier = 1;
			} else if (mob.maxHp == 100 * mob.getTemplate().baseHp) {
				mob.tier = 2;
			} else {
				return;
			}
		}

		// The contains check keeps duplicates out of the list.
		if (!monsterTargets.contains(mob)) {
			monsterTargets.addElement(mob);
		}
	}

	public static void removeTarget(Mob mob) {
		monsterTargets.removeElement(mob);
	}

	public static void clearTargets() {
		monsterTargets.removeAllElements();
	}

	/**
	 * Toggles membership so the list always matches the current state: a player joins when pkType
	 * is 3 or it targets this player, and leaves once neither holds. The local player is never
	 * tracked.
	 */
	public static void updatePlayerTarget(Player player) {
		if (player == Player.getInstance())
			return;
		if (playerTargets.contains(player)) {
			if (player.pkType == 3 || player.targetCharId == Player.getInstance().charId) {
				return;
			}

			playerTargets.removeElement(player);
		} else {
			if (player.pkType != 3 && player.targetCharId != Player.getInstance().charId) {
				return;
			}

			playerTargets.addElement(player);

			// The alert fires only on entry, and only when the player is within 300 units on both
			// axes.
			if (BotSettings.alertOnPk) {
				if (MathUtil.abs(Player.getInstance().x - player.x) <= 300
						&& MathUtil.abs(Player.getInstance().y - player.y) <= 300) {
					BotSettings.alert();
				}
			}
		}
	}

	public static void clearPlayerTargets() {
		playerTargets.removeAllElements();
	}

	public AutoBot() {
	}

	/**
	 * spotIndex -1 makes the next performAutoAttack in spot mode call findNextSpot before anything
	 * else; zoneIndex 0 restarts the zone list.
	 */
	public void reset() {
		this.mapId = -1;
		this.targetIndex = -1;
		this.mapMode = false;
		Player.getInstance();
		Player.getInstance();
		System.currentTimeMillis();
		this.active = false;
		BotSettings.spotIndex = -1;
		BotSettings.zoneIndex = 0;
		this.skill = Player.getInstance().selectedSkill;
		this.resetTarget();
	}

	protected void resetTarget() {
		this.targetX = -1;
		this.targetY = -1;
		pendingAttack = false;
		pendingSkill = false;

	}

	/**
	 * Works in stages: first reach the map, then the zone, then the coordinates. A stage that is
	 * not done returns, so callers call again on later ticks.
	 */
	protected final void moveTo(int mapTarget, int targetIndex, int x, int y) {
		try {
			// Asking for a map numbered 73 or lower while on maps 139 to 148 makes the player
			// retreat instead of travel.
			if ((mapTarget <= 73) && (Navigator.mapId >= 139) && (Navigator.mapId <= 148)) {
				retreat();
				return;
			}

			if (Navigator.mapId != mapTarget) {
				// If teleporting fails the player walks and this call ends, so zone and position
				// are handled by a later call once the map matches.
				if (!Navigator.teleportTo(mapTarget)) {
					if (Navigator.walkTo(mapTarget)) {
						Thread.sleep(1000L);
					}
					return;
				}
				Thread.sleep(100L);
			}

			// -1 means choose automatically: the first entry of the zone list, or through
			// nextTarget(-1), which wraps to the last zone and scans from zone 0. Other negative
			// values do nothing.
			if (targetIndex == -1) {
				if (BotSettings.useZoneList) {
					int[] arr = BotSettings.zoneList;
					BotSettings.zoneIndex = 0;
					targetIndex = arr[BotSettings.zoneIndex];
					selectTarget(this.targetIndex = targetIndex);
				} else {
					nextTarget(targetIndex);
				}
			} else if (targetIndex >= 0) {
				selectTarget(targetIndex);
			}

			// Both coordinates must be positive; after moving, the nearest live mob at that point
			// becomes the target.
			if ((x > 0) && (y > 0)) {
				Player.getInstance().moveTo(x, y);
				Player.getInstance().targetMob = findNearestTarget(x, y);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Saves the current point when the player is alive and above Navigator.surfaceY, otherwise
	 * clears it, and disables the next position save in updateCycle.
	 */
	protected final void retreat() {
		try {
			Player player = Player.getInstance();
			if ((player.y < Navigator.surfaceY) && (player.hp > 0)) {
				this.targetX = player.x;
				this.targetY = player.y;
			} else {
				this.targetX = -1;
				this.targetY = -1;
			}

			restoreTarget = false;
			// With item 37 or 35 the player goes straight to surfaceY at the same x; otherwise it
			// steps 200 units sideways away from a nearby type-13 player, if any, and stops
			// moving.
			if ((player.hasItem(37)) || (player.hasItem(35))) {
				player.moveTo(player.x, Navigator.surfaceY);
			} else {
				GameState gameState = GameState.getInstance();
				Player target = gameState.findPlayerByType(13);
				if ((target != null) && (Math.abs(target.x - player.x) <= 200)
						&& (Math.abs(target.y - player.y) <= 200)) {
					player.moveTo(target.x > 200 ? target.x - 200 : target.x + 200, target.y);
				}
				ActionSender.getInstance().stopMove();
			}

			// wait up to 5 seconds while still alive
			long startTime = System.currentTimeMillis();
			// Returns when hp reaches 0 or after 5000 ms, whichever is first.
			while (player.hp > 0 && System.currentTimeMillis() - startTime < 5000) {
				Thread.sleep(100L);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	protected final void updateCycle() {
		Player player = Player.getInstance();

		// The wait and the party check take turns: when the 1500 ms wait ends, this call goes on
		// without checking the party again, and the next call may start another wait.
		if (inCooldown) {
			long elapsed = System.currentTimeMillis() - cooldownStart;
			if (elapsed < 1500) {
				return;
			}

			inCooldown = false;
		} else if (Player.autoRevive) {
			// Waits whenever another living party member has class id 6, and shows a message.
			if (GameState.partyMembers.size() > 0) {
				for (int i = 0; i < GameState.partyMembers.size(); i++) {
					PartyMember pm = (PartyMember) GameState.partyMembers.elementAt(i);
					if (pm.charId == player.charId) {
						continue;
					}
					if (pm.player == null || pm.player.hp <= 0) {
						continue;
					}
					if (pm.player.charClass.id == 6) {
						GameState.showMessage("Chờ hồi sinh!");
						cooldownStart = System.currentTimeMillis();
						inCooldown = true;
						return;
					}
				}
			}
		}

		// restoreTarget set to false skips the save only once.
		if (restoreTarget) {
			this.targetX = player.x;
			this.targetY = player.y;
		} else {
			restoreTarget = true;
		}

		monsterTargets.removeAllElements();
		pendingAttack = false;
		pendingSkill = false;

		// refreshing stays true only while the map refresh and Refresher.refresh run.
		BotSettings.refreshing = true;
		ActionSender.getInstance().refreshMap();
		Refresher.refresh();
		BotSettings.refreshing = false;
	}

	/**
	 * Does nothing when already in that zone. A change needs either a type-13 player not in status
	 * 15, which the player first moves to within 22 units of, or one of maps 99, 103 and 134 to
	 * 137 together with item 37 or 35, whose inventory index is passed to changeZone.
	 */
	private static void selectTarget(int index) throws InterruptedException {
		if (Navigator.zoneId == index)
			return;

		GameState gameState = GameState.getInstance();
		Player ship = gameState.findPlayerByType(13);
		int skillId = -1;

		if ((ship != null) && (ship.status != 15)) {
			if ((Math.abs(ship.x - Player.getInstance().x) > 22) || (Math.abs(ship.y - Player.getInstance().y) > 22))
				Player.getInstance().moveTo(ship.x, ship.y);
		} else {
			if ((Navigator.mapId == 99) || (Navigator.mapId == 103) || (Navigator.mapId == 134) || (Navigator.mapId == 135)
					|| (Navigator.mapId == 136) || (Navigator.mapId == 137)) {
				if (((skillId = Player.getInstance().findItemIndex(37)) >= 0) || ((skillId = Player.getInstance().findItemIndex(35)) >= 0)) {
				} else {
					return;
				}
			} else {
				return;
			}
		}

		ActionSender.getInstance().changeZone(index, skillId);
		Refresher.refresh();
		Thread.sleep(100L);
	}

	/**
	 * Non-leaders do nothing while active with a leader name. If the change is not possible,
	 * targetIndex records the current zone so callers see where the player still is.
	 */
	protected final void nextTarget(int targetIndex) {
		try {
			if ((this.active) && (BotSettings.leaderName != null)) {
				if (!Player.getInstance().name.equals(BotSettings.leaderName)) {
					return;
				}
			}

			GameState gameState = GameState.getInstance();
			Player ship = gameState.findPlayerByType(13);
			int skillId = -1;

			if ((ship != null) && (ship.status != 15)) {
				if ((Math.abs(ship.x - Player.getInstance().x) > 22) || (Math.abs(ship.y - Player.getInstance().y) > 22))
					Player.getInstance().moveTo(ship.x, ship.y);
			} else {
				if ((Navigator.mapId == 99) || (Navigator.mapId == 103) || (Navigator.mapId == 134) || (Navigator.mapId == 135)
						|| (Navigator.mapId == 136) || (Navigator.mapId == 137)) {
					if (((skillId = Player.getInstance().findItemIndex(37)) >= 0) || ((skillId = Player.getInstance().findItemIndex(35)) >= 0)) {
					} else {
						this.targetIndex = Navigator.zoneId;
						return;
					}
				} else {
					this.targetIndex = Navigator.zoneId;
					return;
				}
			}

			ActionSender.getInstance().stopMove();
			BotSettings.resetState();

			// An out-of-range index wraps: below 0 becomes the last zone, and past the end becomes
			// zone 0.
			if (targetIndex < 0) {
				targetIndex = gameState.zonePlayerCounts.length - 1;
			} else if (targetIndex >= gameState.zonePlayerCounts.length) {
				targetIndex = 0;
			}

			int index = -1;
			if (!(this instanceof CasterBot)) {
				// pick the zone with the fewest players
				int workloadMin = -1;
				// The scan starts after targetIndex, goes round once and skips targetIndex itself;
				// on equal counts the first zone found stays. Example: counts [4,1,3,1] and
				// targetIndex 1 scan zones 2, 3 and 0 and pick 3. With only one zone the loop
				// never runs and index stays -1.
				int current = (targetIndex + 1) % gameState.zonePlayerCounts.length;

				while (current != targetIndex) {
					if (workloadMin == -1 || gameState.zonePlayerCounts[current] < workloadMin) {
						workloadMin = gameState.zonePlayerCounts[current];
						index = current;
					}

					current = (current + 1) % gameState.zonePlayerCounts.length;
				}
			} else {
				// Casters jump to the next multiple of 5, wrapped: index 7 with 12 zones gives 10,
				// and with 8 zones gives 2.
				int multiplier = (targetIndex / 5) + 1;
				index = (multiplier * 5) % gameState.zonePlayerCounts.length;
			}

			ActionSender.getInstance().changeZone(index, skillId);
			this.targetIndex = index;
			Refresher.refresh();

			// Only the first party member announces the new zone in chat.
			if (isFirstRequestMine()) {
				ActionSender.getInstance().chat("khu " + index);
			}

			Thread.sleep(100L);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Types 179, 175 and 202 in status 8 are always rejected; a negative monsterType then accepts
	 * any type.
	 */
	private static boolean isValidTarget(Mob target, int monsterType) {
		if (((target.typeId == 179) || (target.typeId == 175) || (target.typeId == 202)) && (target.status == 8))
			return false;

		if (monsterType < 0) {
			return true;
		}

		return target.typeId == monsterType;
	}

	/**
	 * Each tier has its own bit: tier 0 is 0x1, 1 is 0x2, 2 is 0x4 and 3 is 0x8. Flags of -1 have
	 * every bit set, so they match all four tiers.
	 */
	private static boolean matchesSkillFlags(int targetType, int flags) {
		if (((targetType == 0) && ((flags & 0x1) > 0)) || ((targetType == 1) && ((flags & 0x2) > 0))
				|| ((targetType == 2) && ((flags & 0x4) > 0)) || ((targetType == 3) && ((flags & 0x8) > 0)))
			return true;

		return false;
	}

	/**
	 * Bit 0x1 (tier 0) is always set, melee adds 0x2 and ranged adds 0x4: melee and ranged
	 * together give 7, ranged alone gives 5.
	 */
	public final int buildFlags(boolean melee, boolean ranged) {
		if (this.mapMode) {
			return -1;
		}

		int flags = 1;
		if (melee) {
			flags = 3;
		}

		if (ranged) {
			flags |= 4;
		}

		return flags;
	}

	/**
	 * findStandPoint writes the reachable point into arr; without one the player's target is
	 * cleared and the player stays.
	 */
	private void moveToTarget(Mob target) throws InterruptedException {
		if (target == null) {
			return;
		}

		Player localShip = Player.getInstance();

		int[] arr = new int[2];
		if (Navigator.findStandPoint(target.x, target.y, arr)) {
			this.targetX = arr[0];
			this.targetY = arr[1];

			// The 200 ms pause happens only when moveTo reports a move.
			if (localShip.moveTo(this.targetX, this.targetY)) {
				Thread.sleep(200L);
			}

			localShip.targetMob = target;
		} else {
			localShip.targetMob = null;
		}
	}

	/**
	 * Does nothing when both lists are empty, leaving the previous attackTargets in place.
	 * slot.index counts from 1, so slot 1 uses keySkills[0].
	 */
	public static void dispatchSkill(GroupSlot slot) {
		if ((skillTargets.size() <= 0) && (skillPlayerTargets.size() <= 0)) {
			return;
		}

		// Mobs fill the array first and players follow, starting at index skillTargets.size().
		AttackTarget[] targets = new AttackTarget[skillTargets.size() + skillPlayerTargets.size()];

		for (int i = 0; i < skillTargets.size(); i++) {
			targets[i] = new AttackTarget();
			targets[i].keySkill = GameState.keySkills[slot.index - 1];
			targets[i].mob = (Mob) skillTargets.elementAt(i);
		}

		for (int i = 0; i < skillPlayerTargets.size(); i++) {
			targets[(i + skillTargets.size())] = new AttackTarget();
			targets[(i + skillTargets.size())].keySkill = GameState.keySkills[slot.index - 1];
			targets[(i + skillTargets.size())].player = (Player) skillPlayerTargets.elementAt(i);
		}

		// The first target is the start point; the break after j reaches 6 passes at most six more
		// points, j from 1 to 6, to PathPlanner.plan.
		if (targets.length > 1) {
			Point start = new Point();
			if (targets[0].mob != null) {
				start = new Point(targets[0].mob.posX, targets[0].mob.posY);
			} else if (targets[0].player != null) {
				start = new Point(targets[0].player.x, targets[0].player.y);
			}

			ObjectList others = new ObjectList();
			for (int j = 1; j < targets.length; j++) {
				if (targets[j].mob != null) {
					others.addElement(new Point(targets[j].mob.posX, targets[j].mob.posY));
				} else if (targets[j].player != null) {
					others.addElement(new Point(targets[j].player.x, targets[j].player.y));
				}
				if (j > 5) {
					break;
				}
			}
			PathPlanner.plan(others, start, Player.getInstance().getAttackRange());
		}

		Player.getInstance().attackTargets = targets;
	}

	/**
	 * True only while active and this player is first in the party list.
	 */
	private boolean isFirstRequestMine() {
		if (!this.active || GameState.partyMembers.size() <= 0) {
			return false;
		}
		PartyMember pm = (PartyMember) GameState.partyMembers.firstElement();
		if (pm.charId == Player.getInstance().charId) {
			return true;
		}
		return false;
	}

	/**
	 * True only while active and someone else is first in the party list.
	 */
	protected final boolean isFirstRequestOthers() {
		if (!this.active || GameState.partyMembers.size() <= 0) {
			return false;
		}
		PartyMember pm = (PartyMember) GameState.partyMembers.firstElement();
		if (pm.charId != Player.getInstance().charId) {
			return true;
		}
		return false;
	}

	/**
	 * With a zone list the index steps round it: list [2,5,7] at index 2 wraps to index 0 and zone
	 * 2. Without one, nextTarget picks the least crowded zone other than the current one.
	 */
	private void advanceMapTarget() throws InterruptedException {
		if (BotSettings.useZoneList) {
			int[] arr = BotSettings.zoneList;
			BotSettings.zoneIndex = ((BotSettings.zoneIndex + 1) % arr.length);
			selectTarget(this.targetIndex = arr[BotSettings.zoneIndex]);
			if (isFirstRequestMine()) {
				ActionSender.getInstance().chat("khu " + this.targetIndex);
			}
		} else {
			nextTarget(Navigator.zoneId);
		}
	}

	/**
	 * Flags of 4 or more never block. Otherwise a listed mob blocks when its tier is one the flags
	 * do not fight (tier 1 without 0x2, tier 2 without 0x4) or, except for CasterBot and
	 * HealerBot, tier 3. Example: flags 3 are blocked by a tier-2 mob within 200 units, and flags
	 * -1 only by tier 3.
	 */
	public final boolean hasTargetNear(int flags, int centerX, int centerY) {
		if (flags >= 4)
			return false;

		for (int i = 0; i < monsterTargets.size(); i++) {
			Mob mob = (Mob) monsterTargets.elementAt(i);
			boolean hasType = false;

			if (mob.tier == 3) {
				if ((this instanceof CasterBot) || (this instanceof HealerBot)) {
				} else {
					hasType = true;
				}
			} else if (((mob.tier == 1) && ((flags & 0x2) == 0))
					|| ((mob.tier == 2) && ((flags & 0x4) == 0))) {
				hasType = true;
			}

			// a mob of a tier this bot does not fight, within 200 of the point
			if (hasType) {
				if (MathUtil.abs(centerX - mob.x) <= 200
						&& MathUtil.abs(centerY - mob.y) <= 200) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Always false when avoidPlayers is off or for CasterBot.
	 */
	public final boolean isNearPlayer(int x, int y) {
		if (!Player.avoidPlayers || (this instanceof CasterBot)) {
			return false;
		}
		for (int i = 0; i < playerTargets.size(); i++) {
			Player player = (Player) playerTargets.elementAt(i);

			if (MathUtil.abs((x - player.x)) <= 300
					&& MathUtil.abs((y - player.y)) <= 300) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Searches a box around the spot that is wider than the player by 10 on each side. It reaches
	 * the player's height above, plus 40 more only for class ids 0, 1, 3 and 5 outside zoneType 1,
	 * and at most 30 below.
	 */
	private static Mob findNearestTarget(int spotX, int spotY) {
		Mob nearestTarget = (Mob) null;
		Player player = Player.getInstance();
		int minX = spotX - player.getWidth() - 10;
		int maxX = spotX + player.getWidth() + 10;
		// The ternary takes the whole condition: the extra 40 applies only when the class is 0, 1,
		// 3 or 5 and zoneType is not 1. Example: height 50 and class 0 give a range of spotY-90 to
		// spotY+30.
		int minY = spotY - player.getHeight() - ((player.charClass.id != 0) && (player.charClass.id != 1)
				&& (player.charClass.id != 3) && (player.charClass.id != 5)
				|| (GameState.zoneType == 1) ? 0 : 40);
		int maxY = spotY + player.getHeight();
		int adjustment = 30;
		if (maxY > spotY + adjustment) {
			maxY = spotY + adjustment;
		}
		int nearestDistance = -1;
		for (int i = 0; i < GameState.mobs.size(); ++i) {
			Mob mobTarget = (Mob) GameState.mobs.elementAt(i);

			int diffX = Math.abs(spotX - mobTarget.posX);
			int diffY = Math.abs(spotY - mobTarget.posY);
			// Distance is the larger of the two axis gaps, and the strict comparison keeps the
			// first of equal-distance mobs.
			int distance = (diffX > diffY) ? diffX : diffY;
			if ((minX > mobTarget.posX) || (mobTarget.posX > maxX)
					|| (minY > mobTarget.posY) || (mobTarget.posY > maxY)
					|| (mobTarget.status == 0) || (mobTarget.status == 1)
					|| ((nearestDistance != -1) && (distance >= nearestDistance)))
				continue;
			nearestTarget = mobTarget;
			nearestDistance = distance;
		}

		return nearestTarget;
	}

	private void findNextSpot(int flags, boolean isLeader) throws InterruptedException {
		int spotX, spotY, curSpot;
		Mob mob;

		// spotIndex starts at -1, so the first pass uses spot 0. Reaching the end wraps to 0 and
		// may change zone. The loop runs until a spot has a mob and nothing blocking near it, or
		// every spot was tried once; then the bot stays put until a later tick.
		int checked = 0;
		do {
			// checked counts tries, so an empty spot list returns before any index is read, and a
			// full fruitless pass returns without moving, keeping the advanced spotIndex.
			if (checked++ == BotSettings.spotXs.size()) {
				return;
			}
			curSpot = ++BotSettings.spotIndex;
			if (curSpot == BotSettings.spotXs.size()) {
				BotSettings.spotIndex = 0;
				if (Player.autoChangeZone && isLeader) {
					// A zone change here means the spots tried after the wrap are checked against
					// the new zone's mobs.
					advanceMapTarget();
				}
			}

			// spotXs and spotYs are parallel lists of Integer, read at the same index.
			spotX = (Integer) BotSettings.spotXs.elementAt(BotSettings.spotIndex);
			spotY = (Integer) BotSettings.spotYs.elementAt(BotSettings.spotIndex);
			mob = findNearestTarget(spotX, spotY);
		} while (hasTargetNear(flags, spotX, spotY) || isNearPlayer(spotX, spotY) || mob == null);

		// Reached only with a non-null mob, so selectMob always gets a real id.
		Player.getInstance().moveTo(spotX, spotY);
		Player.getInstance().targetMob = mob;
		ActionSender.getInstance().selectMob(mob.id);
		Thread.sleep(100L);
	}

	/**
	 * Shows a message; returns true only for a leader with autoChangeZone, after changing zone,
	 * and the caller then ends its tick.
	 */
	private boolean waitOrRetry(boolean isLeader) throws InterruptedException {
		GameState.showMessage("Né");
		if (Player.autoChangeZone && isLeader) {
			advanceMapTarget();
			return true;
		}

		return false;
	}

	protected final void performAutoAttack(int monsterType, int flags) {
		try {
			// The first party member's player, which may be this player itself; null without a
			// party.
			Player leaderPlayer = GameState.partyMembers.size() > 0 ? ((PartyMember) GameState.partyMembers.firstElement()).player : null;
			Player player = Player.getInstance();
			// Leader when inactive, when no leader name is set, or when the name matches.
			boolean isLeader = (!this.active) || (BotSettings.leaderName == null)
					|| (player.name.equals(BotSettings.leaderName));
			boolean isMyReq = isFirstRequestMine();
			boolean isOtherReq = isFirstRequestOthers();
			Mob target = player.targetMob;

			// Right after reset, spot mode moves to the first usable spot and drops the old target
			// so one is chosen there.
			if ((BotSettings.useSpots) && (BotSettings.spotXs.size() > 0) && (BotSettings.spotIndex < 0)) {
				findNextSpot(flags, isLeader);
				target = null;
			}

			// Both pending flags are cleared, so this back-off happens once for each time they are
			// set.
			if (((pendingAttack) && ((flags & 0x2) == 0))
					|| ((pendingSkill) && ((flags & 0x4) == 0))) {
				pendingAttack = false;
				pendingSkill = false;
				if (this.waitOrRetry(isLeader)) {
					return;
				}

				target = null;
			}

			// A blocking mob or player near the current position also makes the bot back off.
			if (!this.hasTargetNear(flags, player.x, player.y) && !isNearPlayer(player.x, player.y)) {
			} else {
				if (this.waitOrRetry(isLeader)) {
					return;
				}
				target = null;
			}

			// current target unusable or held too long: look for a new one
			if (target == null || target.status == 0
					|| !this.isValidTarget(target, monsterType)
					|| !this.matchesSkillFlags(target.tier, flags)
					|| (System.currentTimeMillis() - this.lastSwitchTime > 5000)) {

				if ((BotSettings.useSpots) && (BotSettings.spotXs.size() > 0)) {
					findNextSpot(flags, isLeader);
				} else {
					// A follower more than 200 units from the party leader walks to the leader
					// when the leader's tile has flag 0x2.
					if (isOtherReq && leaderPlayer != null && (Math.abs(player.x - leaderPlayer.x) > 200 || Math.abs(player.y - leaderPlayer.y) > 200)
							&& (Navigator.getTileFlags(leaderPlayer.x, leaderPlayer.y) & 0x2) > 0) {
						player.moveTo(leaderPlayer.x, leaderPlayer.y);
					}

					// HealerBot never picks mobs here.
					if (!(this instanceof HealerBot)) {
						int centerX = player.x;
						int centerY = player.y;
						Player centerPlayer = leaderPlayer;

						Mob bestTarget = null;
						int bestPriority = -1;
						int bestDistance = -1;
						int bestHP = -1;
						ObjectList monsters = GameState.mobs;
						int[] movePoint = new int[2];

						for (int i = 0; i < monsters.size(); i++) {
							Mob mob = (Mob) monsters.elementAt(i);
							if (mob == null || mob.hp <= 0 || mob.status == 0 || mob.status == 1) {
								continue;
							}

							if (!this.isValidTarget(mob, monsterType) || !this.matchesSkillFlags(mob.tier, flags)) {
								continue;
							}

							// When the party leader is someone else, mobs more than 500 units from
							// the leader are skipped.
							if (centerPlayer != null && centerPlayer.charId != Player.getInstance().charId && MathUtil.distance(mob.x, mob.y, centerPlayer.x, centerPlayer.y) > 500) {
								continue;
							}

							if (this.hasTargetNear(flags, mob.posX, mob.posY) || this.isNearPlayer(mob.posX, mob.posY)) {
								continue;
							}

							int distance;
							if (!this.mapMode) {
								// Skills with rangeY under 50, or no skill, need a reachable stand
								// point next to the mob.
								if ((skill == null || skill.getRangeY() < 50) && !Navigator.findStandPoint(mob.x, mob.y, movePoint)) {
									continue;
								}

								// Distance is measured from the player, while maxRadius is
								// measured from BotSettings.centerX and centerY; -1 turns the
								// radius check off.
								distance = MathUtil.distance(centerX, centerY, mob.x, mob.y);
								if (BotSettings.maxRadius != -1 && MathUtil.distance(BotSettings.centerX, BotSettings.centerY, mob.x, mob.y) > BotSettings.maxRadius) {
									continue;
								}

								// A candidate replaces the best when it has a higher tier, or the
								// same tier at a shorter distance.
								if (bestDistance == -1 || mob.tier > bestPriority || mob.tier == bestPriority && distance < bestDistance) {
									bestPriority = mob.tier;
									bestDistance = distance;
									bestTarget = mob;
								}
							} else if (bestDistance == -1 || mob.tier < bestPriority || mob.tier == bestPriority && (mob.y < bestDistance || mob.y == bestDistance && mob.x < bestHP)) {
								bestPriority = mob.tier;
								bestDistance = mob.y;
								bestHP = mob.x;
								bestTarget = mob;
							}
						}

						target = bestTarget;

						// No mob is left and more than 500 ms have passed: an eligible drop still
						// lying within pickupRange, or anywhere when the range is negative, keeps
						// the bot here, since moveToTarget(null) does nothing.
						if (bestTarget == null && System.currentTimeMillis() - this.lastSwitchTime > 500) {
							boolean dropBestTarget = false;

							if ((this instanceof CasterBot) || (BotSettings.noPickup)) {
								dropBestTarget = false;
							} else {
								Player localShip = Player.getInstance();
								int eraseBestTargetDistance = BotSettings.pickupRange < 0 ? -1
										: BotSettings.pickupRange;
								for (int i = 0; i < GameState.itemDrops.size(); ++i) {
									ItemDrop itemDrop = (ItemDrop) GameState.itemDrops.elementAt(i);
									if (!itemDrop.picked
											&& ((localShip.charClass.id == 1) && (itemDrop.template.id == 218)
													|| BotSettings.shouldPick(itemDrop.template)
															&& ((localShip.getFreeSlots() > 2)
																	|| (itemDrop.template.type == 19)
																	|| (itemDrop.template.stackable && localShip
																			.hasItem(itemDrop.template.id))))
											&& ((eraseBestTargetDistance < 0)
													|| (MathUtil.distance(localShip.x, localShip.y,
															itemDrop.posX, itemDrop.posY) < eraseBestTargetDistance))
											&& (!isNearPlayer(itemDrop.x, itemDrop.y))) {
										dropBestTarget = true;
										break;
									}
								}
							}

							// With nothing to pick up, only a leader with autoChangeZone moves on;
							// every other bot just sleeps and ends the tick.
							if (!dropBestTarget) {
								if (Player.autoChangeZone && isLeader) {
									if (this.mapMode) {
										int newMapId;
										if ((newMapId = Navigator.nextMapOf(Navigator.mapId)) >= 0) {
											this.mapId = newMapId;
											if (isMyReq)
												ActionSender.getInstance().chat("map " + this.mapId);
										}
										this.targetX = -1;
										this.targetY = -1;
										Thread.sleep(500L);
									} else {
										// Saves the position, changes zone, then returns to the
										// same coordinates in the new zone.
										this.targetX = player.x;
										this.targetY = player.y;
										advanceMapTarget();
										player.moveTo(this.targetX, this.targetY);
									}
								}

								Thread.sleep(100L);
								return;
							}

						}

						moveToTarget(bestTarget);
					}
				}
			}

			// A living class-6 player looks only at its first skill of type 4; if that skill is
			// cooling down, nothing happens.
			if (Player.autoRevive && GameState.partyMembers.size() > 0) {
				if (player.charClass.id == 6) {
					if (player.hp <= 0) {
						;
					} else {
						for (int i = 0; i < player.skills.size(); i++) {
							Skill s = (Skill) player.skills.elementAt(i);
							if (s == null) {
								continue;
							}

							if (s.template.type != 4) {
								continue;
							}

							if (s.isCoolingDown()) {
								break;
							}

							for (int j = 0; j < GameState.partyMembers.size(); j++) {
								PartyMember pm = (PartyMember) GameState.partyMembers.elementAt(j);
								// Only dead party members other than this player are revived, the
								// first one found. The player moves within 50 units first, and
								// this tick then ends without attacking.
								if (pm.charId == player.charId || pm.player == null
										|| pm.player.hp > 0) {
									continue;
								}

								Player ally = pm.player;
								if (Math.abs(player.x - ally.x) > 50
										|| Math.abs(player.y - ally.y) > 50) {
									player.moveTo(ally.x, ally.y);
								}
								Thread.sleep(500L);
								ActionSender.getInstance().revive(pm.charId);
								s.lastUseTime = System.currentTimeMillis();
								s.used = true;
								player.showEffect(GameState.skillEffects[s.template.id], 0);
								Thread.sleep(1000L);
								return;

							}
							break;
						}
					}
				}
			}

			// Assist applies when there is no target or the target is tier 0 while melee or ranged
			// is on. It takes the first listed live, unblocked mob that is tier 1 with melee on or
			// tier 2 with ranged on.
			if ((Player.assistAttack) && (!this.mapMode)
					&& ((target == null) || ((target.tier == 0) && (((flags & 0x6) != 0))))) {
				int i;
				boolean isMeleeEnabled = ((flags & 0x2) != 0);
				boolean isRangeEnabled = ((flags & 0x4) != 0);
				Mob mob;

				for (i = 0; i < this.monsterTargets.size(); ++i) {
					mob = (Mob) this.monsterTargets.elementAt(i);

					if ((mob.hp <= 0) || (mob.status == 0) || (mob.status == 1)
							|| (this.hasTargetNear(flags, mob.posX, mob.posY))
							|| (this.isNearPlayer(mob.posX, mob.posY))
							|| (!this.isValidTarget(mob, monsterType))
							|| ((!isMeleeEnabled || (mob.tier != 1)) && ((!isRangeEnabled) || (mob.tier != 2))))
						continue;
					target = mob;
					this.moveToTarget(target);
					break;
				}
			}

			if (skill == null || target == null
					|| ((monsterType != -1) && (target.typeId != monsterType))
					|| !this.matchesSkillFlags(target.tier, flags)) {
				return;
			}

			Skill skillToUse = skill;
			// The first skill in list order wins: an off-cooldown type-3 skill, or a type-2 buff
			// whose effect is not already on the player. Ids 67 to 72 need allowSpecialBuffs and
			// id 31 needs allowSkill31.
			if (Player.useBuffSkills) {
				for (int i = 0; i < player.skills.size(); ++i) {
					Skill otherSkill = (Skill) player.skills.elementAt(i);
					if ((otherSkill == null) || (otherSkill.isCoolingDown()))
						continue;
					if (otherSkill.template.type == 2) {
						if (Player.allowSpecialBuffs || (otherSkill.template.id < 67)
								|| (otherSkill.template.id > 72)) {
							if (!Player.allowSkill31 && (otherSkill.template.id == 31))
								continue;
							boolean effectFound = false;
							for (int j = 0; j < player.effects.size(); ++j) {
								StatusEffect effect = (StatusEffect) player.effects
										.elementAt(j);
								if ((effect == null)
										|| (effect.template.id != otherSkill.template.effectId))
									continue;
								effectFound = true;
								break;
							}
							if (!effectFound) {
								skillToUse = otherSkill;
								break;
							}
						}
					} else if (otherSkill.template.type == 3) {
						skillToUse = otherSkill;
						break;
					}
				}
			}

			// Skills of types 1 and 3 move the player closer when the target is outside rangeX or
			// rangeY.
			if ((!(this instanceof HealerBot))
					&& ((skillToUse.template.type == 1)
							|| (skillToUse.template.type == 3))
					&& ((Player.abs(player.x - target.x) > skillToUse.getRangeX())
							|| (Player.abs(player.y - target.y) > skillToUse.getRangeY()))) {
				this.moveToTarget(target);
			}

			if ((skillToUse.template.type == 2) || (skillToUse.template.type == 3)) {
				Thread.sleep(500L);
			}

			ActionSender.getInstance().selectSkill(skillToUse.template.id);
			skillTargets.removeAllElements();
			skillPlayerTargets.removeAllElements();
			// A type-2 buff goes through useBuff; anything else attacks the target plus nearby
			// mobs until the total reaches getMaxTargets. Nearby means within 100 on x and 50 on
			// y, passing the same tier and type checks and not hidden. The main target is always
			// included.
			if (skillToUse.template.type == 2) {
				ActionSender.getInstance().useBuff();
			} else {
				skillTargets.addElement(target);

				for (int i = 0; (i < GameState.mobs.size())
						&& (this.skillTargets.size() + skillPlayerTargets.size() < skillToUse
								.getMaxTargets()); ++i) {
					Mob other = (Mob) GameState.mobs.elementAt(i);
					if ((other.status == 1) || (other.status == 0) || (other.equals(target))
							|| (other.x < target.x - 100)
							|| (other.x > target.x + 100)
							|| (other.y < target.y - 50)
							|| (other.y > target.y + 50)
							|| (!this.matchesSkillFlags(other.tier, flags))
							|| ((monsterType != -1) && (other.typeId != monsterType)) || (other.hidden))
						continue;
					this.skillTargets.addElement(other);
				}

				ActionSender.getInstance().attack(this.skillTargets, skillPlayerTargets, 1);
			}

			// The skill is marked used, and its effect shown unless hideEffects is set, only when
			// its cooldown has passed.
			if (System.currentTimeMillis() - skillToUse.lastUseTime >= skillToUse.cooldown) {
				skillToUse.lastUseTime = System.currentTimeMillis();
				skillToUse.used = true;
				if (!BotSettings.hideEffects) {
					player.showEffect(GameState.skillEffects[skillToUse.template.id], 0);
				}
			}

			// Set only when the tick reaches the end, so the 5000 ms re-choice counts from the
			// last attack.
			this.lastSwitchTime = System.currentTimeMillis();
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	public String toString() {
		return "";
	}

	/**
	 * Leaves every static list null; cinitclone must run before any method that uses them.
	 */
	public static void clears() {
		skill = null;
		pendingAttack = false;
		pendingSkill = false;
		monsterTargets = null;
		playerTargets = null;
		inCooldown = false;
		cooldownStart = 0;
		restoreTarget = false;
		skillTargets = null;
		skillPlayerTargets = null;
		lastPickTime = 0L;
	}

	protected final void pickUpItem() {
		try {
			// Skipped when pickup is off or less than 500 ms have passed since the last pickup.
			if ((BotSettings.noPickup) || (System.currentTimeMillis() - lastPickTime < 500L))
				return;

			Player localShip = Player.getInstance();
			localShip.itemFocus = null;
			ItemDrop closest = null;
			// A negative pickupRange means no distance limit; otherwise only drops closer than the
			// range are taken, and the nearest wins.
			int closestDistance = BotSettings.pickupRange < 0 ? -1 : BotSettings.pickupRange;

			for (int i = 0; i < GameState.itemDrops.size(); ++i) {
				ItemDrop itemDrop = (ItemDrop) GameState.itemDrops.elementAt(i);
				// Unlike the check in performAutoAttack, drops whose template id is -1 also
				// qualify here.
				if (!itemDrop.picked && ((localShip.charClass.id == 1) && (itemDrop.template.id == 218)
						|| (BotSettings.shouldPick(itemDrop.template) || (itemDrop.template.id == -1))
								&& ((localShip.getFreeSlots() > 2) || (itemDrop.template.type == 19)
										|| (itemDrop.template.stackable && localShip.hasItem(itemDrop.template.id)))
								&& !isNearPlayer(itemDrop.x, itemDrop.y))) {
					int distance = MathUtil.distance(localShip.x, localShip.y, itemDrop.posX, itemDrop.posY);
					if ((closestDistance >= 0) && (distance >= closestDistance))
						continue;
					closest = itemDrop;
					closestDistance = distance;
				}
			}

			if (closest != null) {
				int oldX = localShip.x;
				int oldY = localShip.y;
				Mob oldTarget = localShip.targetMob;

				// Goes to the drop, picks it, marks it picked so it is not chosen again, then
				// returns to the old point and restores the old target.
				localShip.moveTo(closest.x, closest.y);

				ActionSender.getInstance().pickItem(closest.id);
				BotSettings.onItemPicked();
				closest.picked = true;

				localShip.moveTo(oldX, oldY);
				localShip.targetMob = oldTarget;

				lastPickTime = System.currentTimeMillis();
				Thread.sleep(50L);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	protected abstract void step();

	// rethrows any throwable unchanged, checked ones included
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets the caller's inferred type make a checked exception pass without
		// a throws clause. The RuntimeException return type lets callers write throw rethrow(e),
		// so the compiler knows the method ends there.
		throw (T) thrown;
	}

}
