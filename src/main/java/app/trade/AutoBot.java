/*
 * Drives an automated character: a subclass implements onTick and calls the protected final
 * helpers here to reach a map and zone, walk a route or pick the best mob, cast skills at a group
 * of nearby mobs, revive party members and collect drops. Static lists shared by every bot hold
 * the mobs and players to keep away from, filled by addMobTarget and updatePlayerTarget and tested
 * by hasMobNear and hasPlayerNear. reset must run before a new session because it clears the zone,
 * the route index and the pending flags. clears leaves the static lists null, so cinitclone must
 * run again before any static method touches them. Checked exceptions from sleeps are rethrown
 * unchecked through sneakyThrow.
 */
package app.trade;

/**
 * 自动轉圈，自动打怪，自动撿物品，救人。
 */
public abstract class AutoBot {
	
	/**
	 * When true, a character that is not the configured leader skips zone selection, and the
	 * first-invited checks can return true.
	 */
	public boolean running;
	/**
	 * -1 after reset; autoAttack sets it to the next map when paused and nothing is left to
	 * attack.
	 */
	public int mapIndex;
	/**
	 * -1 after reset; records the zone chosen by selectZone or nextZone, or the current zone when
	 * no zone change is possible.
	 */
	protected int targetZone;
	/**
	 * When true, buildFlags returns -1, autoAttack ranks mobs by rank then position instead of
	 * distance, skips the listed-mob pass, and moves on to the next map instead of the next zone.
	 */
	protected boolean paused;
	/**
	 * Position the bot last walked to or should return to; -1 on both axes means none.
	 */
	public int targetX;
	public int targetY;
	public AutoBot nextBot;

	/**
	 * Skill autoAttack casts unless auto-buff picks another; reset copies the selected skill into
	 * it, and its Y range decides whether a target needs a stand point.
	 */
	public static SkillSlot pendingSkill;
	/**
	 * When set while the matching flag bit (2 for attack, 4 for heal) is clear, autoAttack clears
	 * both and treats the tick as having no target.
	 */
	public static boolean pendingAttack;
	public static boolean pendingHeal;
	/**
	 * Mobs of rank 1 to 3, used both as an avoid list in hasMobNear and as preferred targets when
	 * attackListedMobs is on.
	 */
	public static ObjectList attackTargets;
	/**
	 * Players in PK type 3 or targeting this character; hasPlayerNear avoids them.
	 */
	private static ObjectList playerTargets;
	/**
	 * Time of the last cast; a target unhit for over 5000 ms is replaced, and drop scanning waits
	 * at least 500 ms after a cast.
	 */
	private long lastSkillTime = 0L;
	/**
	 * Set while waiting up to 1500 ms from reviveTime for a party member to do the revive.
	 */
	private static boolean reviving;
	private static long reviveTime;
	/**
	 * When true, checkRevive saves the current position as the return point; moveToTarget clears
	 * it so the position it saved survives one revive.
	 */
	public static boolean keepPosition;
	/**
	 * Mobs and players hit by the last attack; syncSkillTargets turns them into skill packets.
	 */
	private static ObjectList skillMobs;
	private static ObjectList skillPlayers;
	/**
	 * Time of the last pickup; pickupItem waits at least 500 ms between pickups.
	 */
	private static long lastPickTime;

	static {
Static.regClass(32);
cinitclone();
}
	/**
	 * Restores every shared list and flag except pendingSkill to its start value.
	 */
	public static void cinitclone() {
		pendingAttack = false;
		pendingHeal = false;
		attackTargets = new ObjectList();
		playerTargets = new ObjectList();
		reviving = false;
		reviveTime = -1L;
		keepPosition = true;
		skillMobs = new ObjectList();
		skillPlayers = new ObjectList();
		lastPickTime = 0;
	}
	/**
	 * Skips mobs with status 0, rank 3, or a max HP equal to the template HP. An unranked mob is
	 * ranked by its HP multiple: 10 times gives rank 1, 100 times rank 2, any other multiple is
	 * ignored. Example: template HP 500 and max HP 5000 gives rank 1 and is added once; max HP
	 * 1500 is not added.
	 */
	public static void addMobTarget(Mob mob) {
		if (mob.status == 0 || mob.rank == 3 || mob.maxHp == mob.getTemplate().hp)
			return;
		else {
			if (mob.rank == 0) {
				if (mob.maxHp == 10 * mob.getTemplate().hp)
					mob.rank = 1;
				else if (mob.maxHp == 100 * mob.getTemplate().hp)
					mob.rank = 2;
				else
					return;
			}
			if (!attackTargets.contains(mob))
				attackTargets.addElement(mob);
		}
	}

	public static void removeMobTarget(Mob mob) {
		attackTargets.removeElement(mob);
	}

	public static void clearMobTargets() {
		attackTargets.removeAllElements();
	}
	/**
	 * Ignores the own character. A listed player stays while in PK type 3 or targeting this
	 * character and is dropped otherwise; an unlisted one is added when either holds.
	 */
	public static void updatePlayerTarget(Player player) {
		if (player == Player.getSelf())
			return;
		if (playerTargets.contains(player)) {
			if (player.pkType != 3
					&& player.targetCharId != Player.getSelf().charId) {
				playerTargets.removeElement(player);
			}
		} else if (player.pkType == 3
				|| player.targetCharId == Player.getSelf().charId) {
			playerTargets.addElement(player);

			// The alert sounds only when a player is newly added and lies within 300 on both axes.
			if (BotConfig.pkAlert && MathUtil.abs(Player.getSelf().x - player.x) <= 300 && MathUtil.abs(Player.getSelf().y - player.y) <= 300) {
				BotConfig.playAlert();
			}
		}
	}

	public static void clearPlayerTargets() {
		playerTargets.removeAllElements();
	}
	/**
	 * Clears map, zone and route progress and pending flags, and reloads the skill to cast from
	 * the selected skill.
	 */
	public void reset() {
		mapIndex = -1;
		targetZone = -1;
		paused = false;
		Player.getSelf();
		Player.getSelf();
		System.currentTimeMillis();
		running = false;
		BotConfig.routeIndex = -1;
		BotConfig.zoneListIndex = 0;
		pendingSkill = Player.getSelf().selectedSkill;
		resetTargets();
	}
	protected void resetTargets() {
		targetX = -1;
		targetY = -1;
		pendingAttack = false;
		pendingHeal = false;
	}
	/**
	 * Works toward the given map, zone and point in stages, returning early while a map change is
	 * under way so a later call resumes. zoneTarget -1 means choose a zone: the first zoneList
	 * entry when useZoneList is on, otherwise the emptiest one through selectZone; values below -1
	 * leave the zone alone.
	 */
	protected final void performAction(int zone, int zoneTarget, int x, int y) {
		try {
			// On maps 139 to 148 with a target zone up to 73, the moveToTarget path replaces
			// normal travel.
			if (zone <= 73 && GameUtil.mapId >= 139 && GameUtil.mapId <= 148) {
				moveToTarget();
				return;
			}
			if (GameUtil.mapId != zone) {
				// A failed move waits 1 s only when the change is reported as in progress, then
				// returns so the next call retries.
				if (!GameUtil.moveToMap(zone)) {
					if (GameUtil.isChangingMap(zone))
						Thread.sleep(1000L);
					return;
				}
				Thread.sleep(100L);
			}
			if (zoneTarget == -1) {
				if (BotConfig.useZoneList) {
					int[] zones = BotConfig.zoneList;
					BotConfig.zoneListIndex = 0;
					switchZone(targetZone = zones[0]);
				} else
					selectZone(zoneTarget);
			} else if (zoneTarget >= 0)
				switchZone(zoneTarget);

			// The point is used only when both coordinates are positive; the nearest mob there
			// becomes the target.
			if (x > 0 && y > 0) {
				Player.getSelf().moveTo(x, y);
				Player.getSelf().targetMob = findNearestMob(x, y);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Saves the current position as the return point only when above groundY and alive. Holding
	 * item 37 or 35, the character drops to groundY; otherwise it steps 200 px aside from
	 * character 13 when within 200 and asks for the zone list. It then waits up to 5 s, ending
	 * early once HP reaches 0.
	 */
	protected final void moveToTarget() {
		try {
			Player self;
			if ((self = Player.getSelf()).y < GameUtil.groundY && self.hp > 0) {
				targetX = self.x;
				targetY = self.y;
			} else {
				targetY = -1;
				targetX = -1;
			}
			keepPosition = false;
			if (self.hasItem(37) || self.hasItem(35))
				self.moveTo(self.x, GameUtil.groundY);
			else {
				GameWorld.getInstance();
				Player nearby;
				// Stepping left only when x is above 200 keeps the new x positive, e.g. 150
				// becomes 350.
				if ((nearby = GameWorld.findChar(13)) != null && Math.abs(nearby.x - self.x) <= 200
						&& Math.abs(nearby.y - self.y) <= 200)
					self.moveTo(nearby.x > 200 ? nearby.x - 200 : nearby.x + 200, nearby.y);
				GameClient.getInstance().requestZoneList();
			}

			long start = System.currentTimeMillis();
			while (self.hp > 0 && System.currentTimeMillis() - start < 5000L)
				Thread.sleep(100L);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	/**
	 * On the first call with a living party member of class 6 besides itself, shows a wait message
	 * and returns; later calls return until 1500 ms pass, then fall through to a self-revive
	 * request. Any revive clears the avoid list and pending flags.
	 */
	protected final void checkRevive() {
		Player self = Player.getSelf();
		if (reviving) {
			if (System.currentTimeMillis() - reviveTime < 1500L)
				return;
			reviving = false;
		} else if (Player.autoRevive && GameWorld.partyMembers.size() > 0) {
			for (int idx = 0; idx < GameWorld.partyMembers.size(); idx++) {
				PartyInvite invite;
				if ((invite = (PartyInvite) GameWorld.partyMembers.elementAt(idx)).charId != self.charId && invite.player != null
						&& invite.player.hp > 0 && invite.player.charClass.id == 6) {
					GameWorld.showMessage("Chờ hồi sinh!");
					reviveTime = System.currentTimeMillis();
					reviving = true;
					return;
				}
			}
		}
		// A position saved by moveToTarget survives this revive because keepPosition is false
		// then; it is set back to true for the next one.
		if (keepPosition) {
			targetX = self.x;
			targetY = self.y;
		} else
			keepPosition = true;
		attackTargets.removeAllElements();
		pendingAttack = false;
		pendingHeal = false;
		// busy stays true only around the revive request and refresh.
		BotConfig.busy = true;
		GameClient.getInstance().requestRevive();
		Refresher.refresh();
		BotConfig.busy = false;
	}

	/**
	 * Changes zone only when character 13 exists outside status 15, walking next to it when over
	 * 22 px away, or, on maps 99, 103 and 134 to 137, when item 37 or 35 is held; that item's
	 * index is sent with the change. Otherwise nothing happens, also when already in the zone.
	 */
	private static void switchZone(int zone) throws InterruptedException {
		if (GameUtil.zoneId == zone)
			return;
		GameWorld.getInstance();
		int skillIndex = -1;
		Player target;
		if ((target = GameWorld.findChar(13)) != null && target.status != 15) {
			if (Math.abs(target.x - Player.getSelf().x) > 22 || Math.abs(target.y - Player.getSelf().y) > 22)
				Player.getSelf().moveTo(target.x, target.y);
		} else if (GameUtil.mapId == 99 || GameUtil.mapId == 103 || GameUtil.mapId == 134 || GameUtil.mapId == 135
				|| GameUtil.mapId == 136 || GameUtil.mapId == 137) {
			if ((skillIndex = Player.getSelf().findItemIndex(37)) < 0 && (skillIndex = Player.getSelf().findItemIndex(35)) < 0)
				return;
		} else
			return;
		GameClient.getInstance().changeZone(zone, skillIndex);
		Refresher.refresh();
		Thread.sleep(100L);
	}
	/**
	 * Switches to the least-populated zone other than the given one, with the same access rules as
	 * switchZone; without access, targetZone becomes the current zone. A running non-leader
	 * returns at once. Out-of-range input wraps, so -1 becomes the last zone. MountBot instead
	 * jumps to the start of the next block of five: zone 7 of 20 gives 10, zone 17 gives 20 % 20 =
	 * 0.
	 */
	protected final void selectZone(int zone) {
		try {
			if (running && BotConfig.leaderName != null
					&& !Player.getSelf().name.equals(BotConfig.leaderName)) {
				return;
			}
			GameWorld world = GameWorld.getInstance();
			int skillIndex = -1;
			Player target;
			if ((target = GameWorld.findChar(13)) != null && target.status != 15) {
				if (Math.abs(target.x - Player.getSelf().x) > 22 || Math.abs(target.y - Player.getSelf().y) > 22)
					Player.getSelf().moveTo(target.x, target.y);
			} else if (GameUtil.mapId == 99 || GameUtil.mapId == 103 || GameUtil.mapId == 134 || GameUtil.mapId == 135
					|| GameUtil.mapId == 136 || GameUtil.mapId == 137) {
				if ((skillIndex = Player.getSelf().findItemIndex(37)) < 0
						&& (skillIndex = Player.getSelf().findItemIndex(35)) < 0) {
					targetZone = GameUtil.zoneId;
					return;
				}
			} else {
				targetZone = GameUtil.zoneId;
				return;
			}
			GameClient.getInstance().requestZoneList();
			BotConfig.prepareZoneChange();
			int next = -1;
			if (zone < 0)
				zone = world.zonePlayerCounts.length - 1;
			else if (zone >= world.zonePlayerCounts.length)
				zone = 0;
			if (!(this instanceof MountBot)) {
				int minValue = -1;
				// Visits every index except zone once, starting after it; the strict comparison
				// keeps the earlier zone on ties. Counts [3,1,4,1] with zone 1 visit 2, 3, 0 and
				// choose 3.
				for (int k = (zone + 1) % world.zonePlayerCounts.length; k != zone; k = (k + 1) % world.zonePlayerCounts.length) {
					if (minValue == -1 || world.zonePlayerCounts[k] < minValue) {
						next = k;
						minValue = world.zonePlayerCounts[k];
					}
				}
			} else
				next = (zone / 5 + 1) * 5 % world.zonePlayerCounts.length;
			GameClient.getInstance().changeZone(next, skillIndex);
			targetZone = next;
			Refresher.refresh();
			// The chosen zone is announced in chat when this character heads the party list.
			if (isFirstInvitedHere())
				GameClient.getInstance().sendChat(new StringBuffer("khu ").append(next).toString());
			Thread.sleep(100L);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Rejects templates 179, 175 and 202 in status 8, and any other template when typeId is not
	 * negative.
	 */
	private static boolean isValidMob(Mob mob, int typeId) {
		if ((mob.templateId == 179 || mob.templateId == 175 || mob.templateId == 202) && mob.status == 8)
			return false;
		if (typeId >= 0 && mob.templateId != typeId)
			return false;
		return true;
	}

	/**
	 * Bit n of flags admits rank n: rank 0 needs 1, rank 1 needs 2, rank 2 needs 4, rank 3 needs
	 * 8. Flags 5 admits ranks 0 and 2.
	 */
	private static boolean matchesFlags(int kind, int flags) {
		if (kind == 0 && (flags & 1) > 0 || kind == 1 && (flags & 2) > 0
				|| kind == 2 && (flags & 4) > 0 || kind == 3 && (flags & 8) > 0)
			return true;
		return false;
	}

	/**
	 * Rank 0 is always admitted, flagA adds rank 1 and flagB rank 2, so both give 7; bit 8 is
	 * never set.
	 */
	public final int buildFlags(boolean flagA, boolean flagB) {
		if (paused)
			return -1;
		int flags = 1;
		if (flagA)
			flags = 3;
		if (flagB)
			flags |= 4;
		return flags;
	}

	/**
	 * Walks to a stand point found near the mob and stores it as the return point, sleeping 200 ms
	 * only when moveTo reports movement; without a stand point the target is cleared.
	 */
	private void moveToMob(Mob mob) throws InterruptedException {
		if (mob == null)
			return;
		Player self = Player.getSelf();
		int[] pos = new int[2];
		if (GameUtil.findStandPoint(mob.x, mob.y, pos)) {
			if (self.moveTo(targetX = pos[0], targetY = pos[1]))
				Thread.sleep(200L);
			self.targetMob = mob;
		} else
			self.targetMob = null;
	}
	/**
	 * Builds one packet per mob, then per player, from the last attack, all with skill info at
	 * slot.id - 1, and stores them on the player. With two or more, the positions of at most six
	 * following targets are passed with the first target's position and the own skill range to
	 * PathFinder.sortPoints.
	 */
	public static void syncSkillTargets(TargetSlot slot) {
		if (skillMobs.size() > 0 || skillPlayers.size() > 0) {
			SkillPacket[] packets = new SkillPacket[skillMobs.size() + skillPlayers.size()];
			for (int i = 0; i < skillMobs.size(); i++) {
				packets[i] = new SkillPacket();
				packets[i].skillInfo = GameWorld.skillInfos[slot.id - 1];
				packets[i].mob = (Mob) skillMobs.elementAt(i);
			}
			for (int i = 0; i < skillPlayers.size(); i++) {
				packets[i + skillMobs.size()] = new SkillPacket();
				packets[i + skillMobs.size()].skillInfo = GameWorld.skillInfos[slot.id - 1];
				packets[i + skillMobs.size()].player = (Player) skillPlayers
						.elementAt(i);
			}
			if (packets.length > 1) {
				Point origin = new Point();
				if (packets[0].mob != null)
					origin = new Point(packets[0].mob.destX,
							packets[0].mob.destY);
				else if (packets[0].player != null)
					origin = new Point(packets[0].player.x,
							packets[0].player.y);
				ObjectList points = new ObjectList();
				for (int i = 1; i < packets.length; i++) {
					if (packets[i].mob != null)
						points.addElement(new Point(packets[i].mob.destX,
								packets[i].mob.destY));
					else if (packets[i].player != null)
						points.addElement(new Point(packets[i].player.x,
								packets[i].player.y));
					// only the first few targets are collected
					if (i > 5)
						break;
				}
				PathFinder.sortPoints(points, origin, Player.getSelf().getSkillRange());
			}
			Player.getSelf().skillTargets = packets;
		}
	}

	/**
	 * True only when running and the first party entry is this character.
	 */
	private boolean isFirstInvitedHere() {
		if (running && GameWorld.partyMembers.size() > 0
				&& ((PartyInvite) GameWorld.partyMembers.firstElement()).charId == Player
						.getSelf().charId)
			return true;
		return false;
	}

	/**
	 * True only when running and the first party entry is another character.
	 */
	protected final boolean isFirstInvitedAway() {
		if (running
				&& GameWorld.partyMembers.size() > 0
				&& ((PartyInvite) GameWorld.partyMembers.firstElement()).charId != Player
						.getSelf().charId)
			return true;
		return false;
	}

	/**
	 * With a zone list, steps its index cyclically (index 2 of three wraps to 0) and announces the
	 * zone; otherwise selectZone excludes the current zone.
	 */
	private void nextZone() throws InterruptedException {
		if (BotConfig.useZoneList) {
			switchZone(targetZone = BotConfig.zoneList[BotConfig.zoneListIndex = (BotConfig.zoneListIndex + 1)
						% BotConfig.zoneList.length]);
			if (isFirstInvitedHere())
				GameClient.getInstance().sendChat(
					new StringBuffer("khu ").append(targetZone).toString());
		} else
			selectZone(GameUtil.zoneId);
	}

	/**
	 * Flags of 4 or more disable mob avoidance entirely.
	 */
	public final boolean hasMobNear(int flags, int x, int y) {
		if (flags >= 4) {
			return false;
		}

		for (int idx = 0; idx < attackTargets.size(); idx++) {
			Mob mob = (Mob) attackTargets.elementAt(idx);

			int ok;
			// Rank 3 mobs block every bot except MountBot and HealBot. Rank 1 and 2 mobs block
			// only when their flag bit is clear.
			if (mob.rank == 3)
				if (this instanceof MountBot || this instanceof HealBot) {
					ok = 0;
				} else {
					ok = 1;
				}
			else if ((mob.rank == 1 && (flags & 2) == 0) || (mob.rank == 2 && (flags & 4) == 0))
				ok = 1;
			else {
				ok = 0;
			}
			// A blocking mob counts within 200 on both axes; e.g. with flags 1 a rank 2 mob 150
			// away blocks.
			if (ok != 0 && MathUtil.abs(x - mob.x) <= 200 && MathUtil.abs(y - mob.y) <= 200) {
				return true;
			}
		}

		return false;
	}

	public final boolean hasPlayerNear(int x, int y) {
		// Only players within 300 on both axes count, and MountBot never avoids players.
		if (Player.avoidPlayers && !(this instanceof MountBot)) {
			for (int idx = 0; idx < playerTargets.size(); idx++) {
				Player p = (Player) playerTargets.elementAt(idx);
				if (MathUtil.abs(x - p.x) <= 300 && MathUtil.abs(y - p.y) <= 300)
					return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Searches a box around the point: character width plus 10 each side, character height above
	 * (40 more for classes 0, 1, 3, 5 unless mapType is 1), and height below capped at 30. Among
	 * mobs not in status 0 or 1, the one with the smallest larger-axis distance to its destination
	 * wins, the first found on ties.
	 */
	private static Mob findNearestMob(int x, int y) {
		Mob nearest = null;
		int minX, maxX, minY, maxY, bestDist = -1, dx, dy, dist;
		Player self = Player.getSelf();

		minX = x - self.getWidth() - 10;
		maxX = x + self.getWidth() + 10;
		minY = y - self.getHeight();
		if ((self.charClass.id == 0 || self.charClass.id == 1 || self.charClass.id == 3 || self.charClass.id == 5)
				&& GameWorld.mapType != 1)
			minY -= 40;
		maxY = y + self.getHeight();
		if (maxY > y + 30)
			maxY = y + 30;

		for (int idx = 0; idx < GameWorld.mobs.size(); idx++) {
			Mob mob = (Mob) GameWorld.mobs.elementAt(idx);

			dx = Math.abs(x - mob.destX);
			dy = Math.abs(y - mob.destY);
			dist = dx > dy ? dx : dy;
			if (minX <= mob.destX && mob.destX <= maxX && minY <= mob.destY && mob.destY <= maxY
					&& mob.status != 0 && mob.status != 1
					&& (bestDist == -1 || dist < bestDist)) {
				nearest = mob;
				bestDist = dist;
			}
		}

		return nearest;
	}

	/**
	 * Advances the route index cyclically until a point has a mob and nothing to avoid, then walks
	 * there and selects that mob. Wrapping to point 0 changes zone when allowed. With an empty
	 * route it returns at once; routeY must be as long as routeX.
	 */
	private void seekNextTarget(int flags, boolean allowZone) throws InterruptedException {
		int x, y;
		Mob mob;
		int checked = 0;
		do {
			// After every route point was tried once with none free, the bot stays put until a
			// later tick.
			if (checked++ == BotConfig.routeX.size()) {
				return;
			}
			if (++BotConfig.routeIndex == BotConfig.routeX.size()) {
				BotConfig.routeIndex = 0;
				if (Player.autoChangeZone && allowZone) {
					nextZone();
				}
			}
			x = ((Integer) BotConfig.routeX.elementAt(BotConfig.routeIndex)).intValue();
			y = ((Integer) BotConfig.routeY.elementAt(BotConfig.routeIndex)).intValue();
			mob = findNearestMob(x, y);
		} while (hasMobNear(flags, x, y) || hasPlayerNear(x, y) || mob == null);
		Player.getSelf().moveTo(x, y);
		Player.getSelf().targetMob = mob;

		GameClient.getInstance().selectMob(mob.mobId);
		Thread.sleep(100L);
	}

	/**
	 * Returns true when a zone change happened, which ends the caller's tick.
	 */
	private boolean handleNoTarget(boolean allowZone) throws InterruptedException {
		GameWorld.showMessage("Né");
		if (Player.autoChangeZone && allowZone) {
			nextZone();
			return true;
		}

		return false;
	}

	/**
	 * One attack step, in order: start the route on first use, drop pending actions the flags
	 * forbid, react when something to avoid is near, choose a target (route, best visible mob, or
	 * else wait for drops or change zone or map), revive dead party members as class 6, prefer
	 * listed ranked mobs, then cast at a cluster. sameTarget is true when this character leads or
	 * no leader is set, and gates zone changes.
	 */
	protected final void autoAttack(int kind, int flags) {
		try {
			Player leader = GameWorld.partyMembers.size() > 0 ? ((PartyInvite) GameWorld.partyMembers.firstElement()).player : null;
			Player self = Player.getSelf();
			boolean sameTarget = !running || BotConfig.leaderName == null || self.name.equals(BotConfig.leaderName);
			boolean firstInvitedHere = isFirstInvitedHere();
			boolean firstInvitedAway = isFirstInvitedAway();

			Mob mob = self.targetMob;
			// routeIndex is negative only after reset, so the route starts on the first call.
			if (BotConfig.useRoute && BotConfig.routeX.size() > 0 && BotConfig.routeIndex < 0) {
				seekNextTarget(flags, sameTarget);
				mob = null;
			}
			if ((pendingAttack && (flags & 2) == 0) || (pendingHeal && (flags & 4) == 0)) {
				pendingAttack = false;
				pendingHeal = false;
				if (handleNoTarget(sameTarget)) {
					return;
				}
				mob = null;
			}
			// 自己附近有要避開的目標
			if (hasMobNear(flags, self.x, self.y) || hasPlayerNear(self.x, self.y)) {
				if (handleNoTarget(sameTarget)) {
					return;
				}
				mob = null;
			}

			// The target is also replaced when nothing was cast for over 5 s.
			if (mob == null || mob.status == 0 || !isValidMob(mob, kind) || !matchesFlags(mob.rank, flags) || System.currentTimeMillis() - lastSkillTime > 5000L) {
				// mob是空或者mob死亡或mob不為怪物或者mob不符合條件的時候
				if (BotConfig.useRoute && BotConfig.routeX.size() > 0) {
					seekNextTarget(flags, sameTarget);
				} else {
					// A follower away from the leader by over 200 walks to the leader only when
					// the tile there has bit 2 set.
					if (firstInvitedAway && leader != null
							&& (Math.abs(self.x - leader.x) > 200 || Math
									.abs(self.y - leader.y) > 200)) {
						if ((GameUtil.getTileType(leader.x, leader.y) & 2) > 0) {
							self.moveTo(leader.x, leader.y);
						}
					}

					if (!(this instanceof HealBot)) {
						int selfX, selfY;
						selfX = self.x;
						selfY = self.y;

						Player partyLeader = leader;
						int originY = selfY;
						int originX = selfX;
						AutoBot bot = this;

						int bestDist = -1;
						int bestPriority = -1;
						short bestHp = -1;
						Mob best = null;

						ObjectList mobs = GameWorld.mobs;
						int[] pos = new int[2];
						for (int idx = 0; idx < mobs.size(); idx++) {
							Mob m = (Mob) mobs.elementAt(idx);
							// Besides dead or unfit mobs, skips those more than 500 from a leader
							// other than this character and those next to something to avoid.
							if (m == null || m.hp <= 0 || m.status == 0 || m.status == 1 || !isValidMob(m, kind)
									|| !matchesFlags(m.rank, flags)
									|| (partyLeader != null && partyLeader.charId != Player.getSelf().charId
											&& MathUtil.distance(m.x, m.y, partyLeader.x,
													partyLeader.y) > 500)
									|| bot.hasMobNear(flags, m.destX, m.destY)
									|| bot.hasPlayerNear(m.destX, m.destY)) {
								continue;
							}

							// Paused ordering is lowest rank, then smallest y, then smallest x;
							// bestHp holds the rank, bestPriority the y and bestDist the x.
							if (bot.paused) {
								if (bestPriority == -1 || m.rank < bestHp || m.rank == bestHp && (m.y < bestPriority
										|| (m.y == bestPriority && m.x < bestDist))) {
									bestHp = m.rank;
									bestPriority = m.y;
									bestDist = m.x;
									best = m;
								}
							} else if ((AutoBot.pendingSkill == null || AutoBot.pendingSkill.getRangeY() < 50)
									&& !GameUtil.findStandPoint(m.x, m.y, pos)) {
								continue;
							} else {
								// Highest rank wins, then nearest to the own position, limited to
								// the radius around the center unless radius is -1; a rank 1 mob
								// at 300 beats a rank 0 mob at 50.
								int dist = MathUtil.distance(originX, originY, m.x, m.y);
								if ((BotConfig.radius == -1 || MathUtil.distance(BotConfig.centerX,
										BotConfig.centerY, m.x, m.y) <= BotConfig.radius)
										&& (bestPriority == -1 || m.rank > bestHp || m.rank == bestHp && dist < bestPriority)) {
									bestHp = m.rank;
									bestPriority = dist;
									best = m;
								}
							}
						}
						mob = best;

						// With no target, a pickable drop keeps the bot in place for pickupItem,
						// since moveToMob(null) does nothing; without one it changes zone or map
						// when allowed.
						if (best == null && System.currentTimeMillis() - lastSkillTime > 500L) {
							AutoBot me = this;
							boolean found = false;
							if (!(this instanceof MountBot) && !BotConfig.noPickup) {
								Player player = Player.getSelf();
								// A negative pick range means no distance limit.
								int maxPickDist = BotConfig.pickRange < 0 ? -1
										: BotConfig.pickRange;
								for (int i = 0; i < GameWorld.itemDrops.size(); i++) {
									ItemDrop drop = (ItemDrop) GameWorld.itemDrops
											.elementAt(i);
									if (drop.picked)
										continue;
									// Class 1 always takes template 218; other drops need
									// shouldPick and either more than two free slots, type 19, or
									// a stackable item already held.
									if ((player.charClass.id == 1 && drop.template.id == 218)
											|| (BotConfig.shouldPick(drop.template) && (player
													.getFreeSlots() > 2
													|| drop.template.type == 19 || (drop.template.stackable && player
													.hasItem(drop.template.id))))) {
										if (maxPickDist < 0
												|| MathUtil.distance(player.x, player.y,
														drop.x, drop.y) < maxPickDist) {
											if (!me.hasPlayerNear(drop.standX, drop.standY)) {
												found = true;
												break;
											}
										}
									}
								}
							}

							if (!found) {
								if (Player.autoChangeZone && sameTarget) {
									// Paused bots move on to the next map and announce it; others
									// change zone and walk back to the saved position.
									if (paused) {
										int newMap = GameUtil.nextMapOf(GameUtil.mapId);
										if (newMap >= 0) {
											mapIndex = newMap;
											if (firstInvitedHere) {
												GameClient.getInstance().sendChat(
														new StringBuffer(
																"map ")
																.append(newMap)
																.toString());
											}
										}
										targetY = -1;
										targetX = -1;
										Thread.sleep(500L);
									} else {
										targetX = self.x;
										targetY = self.y;
										nextZone();
										self.moveTo(targetX, targetY);
									}
								}
								Thread.sleep(100L);
								return;
							}
						}
						moveToMob(mob);
					}
				}
			}
			// revive dead party members
			SkillSlot skillSlot;
			// Only the first type 4 skill slot is tried; if ready, the character walks within 50
			// of the first dead party member, selects it, marks the skill used and ends the tick.
			if (Player.autoRevive && GameWorld.partyMembers.size() > 0
					&& self.charClass.id == 6 && self.hp > 0) {
				for (int slotIdx = 0; slotIdx < self.skills.size(); slotIdx++) {
					if ((skillSlot = (SkillSlot) self.skills.elementAt(slotIdx)) == null
							|| skillSlot.template.type != 4)
						continue;
					if (!skillSlot.isCoolingDown()) {
						for (int inviteIdx = 0; inviteIdx < GameWorld.partyMembers.size(); inviteIdx++) {
							PartyInvite invite;
							if ((invite = (PartyInvite) GameWorld.partyMembers.elementAt(inviteIdx)).charId == self.charId
									|| invite.player == null
									|| invite.player.hp > 0)
								continue;
							Player member = invite.player;
							if (Math.abs(self.x - member.x) > 50
									|| Math.abs(self.y - member.y) > 50) {
								self.moveTo(member.x, member.y);
							}
							Thread.sleep(500L);
							GameClient.getInstance().selectPlayer(invite.charId);
							skillSlot.lastUseTime = System.currentTimeMillis();
							skillSlot.used = true;
							self.playSkillEffect(GameWorld.skillEffects[skillSlot.template.id],
									0);
							Thread.sleep(1000L);
							return;
						}
					}
					break;
				}
			}
			// Listed ranked mobs replace no target or a rank 0 target when the flags admit rank 1
			// or 2.
			if (Player.attackListedMobs && !paused && (mob == null || (mob.rank == 0 && (flags & 6) != 0))) {
				boolean wantA = (flags & 2) != 0;
				boolean wantB = (flags & 4) != 0;
				Mob candidate;
				for (int idx = 0; idx < attackTargets.size(); idx++) {
					candidate = (Mob) attackTargets.elementAt(idx);
					if (candidate.hp > 0
							&& candidate.status != 0 && candidate.status != 1
							&& !hasMobNear(flags, candidate.destX, candidate.destY)
							&& !hasPlayerNear(candidate.destX, candidate.destY)
							&& isValidMob(candidate, kind)
							&& ((wantA && candidate.rank == 1) || (wantB && candidate.rank == 2))) {
						mob = candidate;
						moveToMob(candidate);
						break;
					}
				}
			}
			if (pendingSkill != null && mob != null && (kind == -1 || mob.templateId == kind)
					&& matchesFlags(mob.rank, flags)) {
				SkillSlot skill = pendingSkill;

				// Auto-buff replaces the skill with the first ready type 2 skill whose effect is
				// absent from the character, with ids 67 to 72 and 31 only when enabled, or the
				// first ready type 3 skill.
				if (Player.autoBuff) {
					for (int slotIdx = 0; slotIdx < self.skills.size(); slotIdx++) {
						if ((skillSlot = (SkillSlot) self.skills
								.elementAt(slotIdx)) == null
								|| skillSlot.isCoolingDown())
							continue;
						if (skillSlot.template.type == 2) {
							// skills 67-72 and 31 are only used when enabled
							if ((Player.buffSpeedSkills || skillSlot.template.id < 67 || skillSlot.template.id > 72)
									&& (Player.buffSkill31 || skillSlot.template.id != 31)) {
								int hasBuff = 0;
								for (int effIdx = 0; effIdx < self.effects.size(); effIdx++) {
									BuffEntry effect;
									if ((effect = (BuffEntry) self.effects
											.elementAt(effIdx)) != null
											&& effect.template.id == skillSlot.template.effectId) {
										hasBuff = 1;
										break;
									}
								}
								if (hasBuff == 0) {
									skill = skillSlot;
									break;
								}
							}
						} else if (skillSlot.template.type == 3) {
							skill = skillSlot;
							break;
						}
					}
				}
				// Moves closer only for non-HealBot casts of type 1 or 3 when the mob lies outside
				// skill range on either axis.
				if (this instanceof HealBot
						|| (skill.template.type != 1 && skill.template.type != 3)
						|| !(Player.abs(self.x - mob.x) > skill.getRangeX()
								|| Player.abs(self.y - mob.y) > skill.getRangeY())) {
				} else {
					moveToMob(mob);
				}
				if (skill.template.type == 2 || skill.template.type == 3) {
					Thread.sleep(500L);
				}
				GameClient.getInstance().selectSkill(skill.template.id);
				// The attack covers the main mob plus other mobs within 100 in x and 50 in y that
				// match the flags and kind and are not ignored, up to getMaxTargets; with 3, the
				// main mob and two more.
				skillMobs.removeAllElements();
				skillPlayers.removeAllElements();
				if (skill.template.type == 2)
					GameClient.getInstance().buffSelf();
				else {
					skillMobs.addElement(mob);
					Mob candidate;
					for (int mobIdx = 0; mobIdx < GameWorld.mobs
							.size()
							&& skillMobs.size() + skillPlayers.size() < skill
									.getMaxTargets(); mobIdx++) {
						candidate = (Mob) GameWorld.mobs
								.elementAt(mobIdx);
						if (candidate.status != 1
								&& candidate.status != 0
								&& !candidate.equals(mob)
								&& (mob.x - 100 <= candidate.x && candidate.x <= mob.x + 100)
								&& (mob.y - 50 <= candidate.y && candidate.y <= mob.y + 50)
								&& matchesFlags(candidate.rank, flags)
								&& (kind == -1 || candidate.templateId == kind) && !candidate.ignored) {
							skillMobs.addElement(candidate);
						}
					}

					GameClient.getInstance().attack(skillMobs, skillPlayers, 1);
				}

				// Cooldown and effect are recorded only when the cooldown has elapsed, while
				// lastSkillTime is updated on every cast.
				if (System.currentTimeMillis() - skill.lastUseTime >= skill.cooldown) {
					skill.lastUseTime = System.currentTimeMillis();
					skill.used = true;
					if (!BotConfig.hideEffects) {
						self.playSkillEffect(GameWorld.skillEffects[skill.template.id],
								0);
					}
				}
				lastSkillTime = System.currentTimeMillis();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Every 500 ms at most, finds the nearest eligible drop within pick range, walks to its stand
	 * point, picks it and marks it picked, then walks back and restores the previous target.
	 * Template -1 is also accepted here, and the player-avoid check is skipped for the class 1
	 * template 218 case.
	 */
	protected final void pickupItem() {
		try {
		if (!BotConfig.noPickup && System.currentTimeMillis() - lastPickTime >= 500L) {
			int bestDist, i, dist;
			ItemDrop drop = null;
			ItemDrop nearest;
			Player self;
			(self = Player.getSelf()).pickTarget = null;
			nearest = null;
			bestDist = BotConfig.pickRange < 0 ? -1
					: BotConfig.pickRange;
			for (i = 0; i < GameWorld.itemDrops.size(); i++) {
				drop = (ItemDrop) GameWorld.itemDrops.elementAt(i);
				if ((!drop.picked)
						&& ((self.charClass.id == 1 && drop.template.id == 218) || ((BotConfig.shouldPick(drop.template) || drop.template.id == -1) && (self
								.getFreeSlots() > 2
								|| drop.template.type == 19 || (drop.template.stackable && self
								.hasItem(drop.template.id)))
								&& !hasPlayerNear(drop.standX, drop.standY)))) {
					dist = MathUtil.distance(self.x, self.y,
							drop.x, drop.y);
					if (bestDist < 0 || dist < bestDist) {
						bestDist = dist;
						nearest = drop;
					}
				}
			}
			if (nearest != null) {
				// i and dist are reused to hold the starting position.
				i = self.x;
				dist = self.y;
				Mob mob = self.targetMob;
				self.moveTo(nearest.standX, nearest.standY);
				GameClient.getInstance().pickItem(nearest.itemId);
				BotConfig.onItemPicked();
				nearest.picked = true;

				self.moveTo(i, dist);
				self.targetMob = mob;
				lastPickTime = System.currentTimeMillis();
				Thread.sleep(50L);
			}
		}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Per-tick logic each bot supplies, built from the helpers above.
	 */
	protected abstract void onTick();
	public String toString() {
		return "";
	}
	/**
	 * Leaves the shared lists null, so any list call before cinitclone throws
	 * NullPointerException.
	 */
	public static void clears() {
		pendingSkill = null;
		pendingAttack = false;
		pendingHeal = false;
		attackTargets = null;
		playerTargets = null;
		reviving = false;
		reviveTime = 0;
		keepPosition = false;
		skillMobs = null;
		skillPlayers = null;
		lastPickTime = 0;
	}
	/**
	 * Throws any Throwable without declaring it by casting to an erased type parameter; the return
	 * type lets callers write throw sneakyThrow(t).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
