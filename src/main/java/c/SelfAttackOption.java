/*
 * Resets its target to the self markers, then on each update handles death, fires a skill chosen
 * from the player's ready flags while self-targeted, or attacks the stored target.
 */
package c;

public final class SelfAttackOption extends AttackOption {
    @Override
    public final void reset() {
        super.reset();
        // Both self markers must match for update to take the skill branch.
        targetId = TargetType.SELF_ID;
        targetType = TargetType.SELF_TYPE;
    }

    public final void update() {
        // At zero or negative hp nothing else runs; handleDead is called only while isActive.
        if (Player.getMyPlayer().hp <= 0) {
            if (Player.isActive) {
                handleDead();
                return;
            }
        } else {
            // Targeting self: pick the skill code from the player's current flags
            if (targetId == TargetType.SELF_ID
                    && targetType == TargetType.SELF_TYPE) {
                prepareSelfAttack();
                // With useDefault off, both flags ready give 7, primary only 3, secondary only 5,
                // neither 1.
                useSkill(-1,
                        useDefault
                        ? -1
                        : Player.primaryReady
                        && Player.secondaryReady
                        ? 7
                        : Player.primaryReady
                        ? 3
                        : Player.secondaryReady
                        ? 5 : 1);
                return;
            }
            if (Player.isActive) {
                attack(targetId,
                        targetType,
                        targetX,
                        targetY);
            }
        }
    }

    public final String toString() {
        return "T\u1ef1 \u0111\u00e1nh";
    }
}
