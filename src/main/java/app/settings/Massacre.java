/*
 * Configures an automated attack on a mob template, and on each update either revives a dead
 * player when auto-revive is on, sends one flagged attack and finishes for the combo type and
 * parameter pair, or hands off to the inherited perform routine. configure must run first, since
 * it resets inherited state and sets the fields update reads.
 */
package app.settings;

public final class Massacre extends AutoTask {

    public int templateId;

    public final void configure(int first, int second, int third) {
        // Resetting first clears stale inherited state before the new values are set.
        super.reset();
        attackType = second;
        attackParam = third;
        special = AttackTypes.isSpecial(second);
        templateId = first;
    }

    public final void update() {
        if (Game.getPlayer().hp
                <= 0) {
            // A dead player with auto-revive off gets no action this tick.
            if (Game.autoRevive) {
                revive();
                return;
            }
        } else {
            if (attackType
                    == AttackTypes.COMBO_TYPE
                    && attackParam
                    == AttackTypes.COMBO_PARAM) {
                // flags: 1 always, plus 2 for autoPick and 4 for autoBuff
                attack(templateId,
                        special
                        ? -1
                        : Game.autoPick
                        && Game.autoBuff
                        ? 7
                        : Game.autoPick
                        ? 3
                        : Game.autoBuff
                        ? 5 : 1);
                finish();
                return;
            }
            perform(attackType,
                    attackParam,
                    range,
                    interval);
        }
    }

    public final String toString() {
        // An id outside the template array falls back to the label without a name.
        if (templateId
                >= 0
                && templateId
                < MobTemplate.templates.length) {
            return new StringBuffer("T\u00e0n s\u00e1t ")
                    .append(MobTemplate.templates[templateId].name)
                    .toString();
        }
        return "T\u00e0n s\u00e1t";
    }
}
