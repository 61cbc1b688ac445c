/*
 * Task whose reset stores a template index and two positions, and whose advance revives, attacks
 * or moves toward those positions.
 */
package game;

public final class MassacreTask extends Task {
	public int count;

	public final void reset(int dmgTaken, int atrLvl, int level) {
		super.clear();
		start = atrLvl;
		end = level;
		label = TileMap.isBlocked(atrLvl);
		count = dmgTaken;
	}

	public final void advance() {
		// With hp at zero or below and auto-revive off, advance does nothing.
		if (GameState.depth().hp <= 0) {
			if (GameState.autoRevive) {
				revive();
				return;
			}
		} else {
			// Attacks only at the LIMIT and MAX position; any other position moves toward start
			// and end.
			if (start == TileMap.LIMIT && end == TileMap.MAX) {
				// mode: -1 when label is set, else 1 plus 2 for ZERO and 4 for ONE
				attack(count, label ? -1 : GameState.ZERO && GameState.ONE ? 7 : GameState.ZERO ? 3 : GameState.ONE ? 5 : 1);
				onAttack();
				return;
			}
			moveTo(start, end, targetX, targetY);
		}
	}

	@Override public final String toString() {
		// The template name is appended only for an index inside templates; otherwise only the
		// prefix is returned.
		return count >= 0 && count < MobData.templates.length ? new StringBuffer("T\u00e0n s\u00e1t ").append(MobData.templates[count].name).toString()
		: "T\u00e0n s\u00e1t";
	}
}
