package app;

public final class SelfAttack extends Attack {

    @Override
    public final void start() {
        super.start();

        // These copies let tick tell whether state and depth still hold their starting values.
        this.state = Config.label;
        this.depth = Config.depth;
    }

    @Override
    public final void tick() {
        // With nothing remaining, the attack resets only in an active session; otherwise the tick
        // does nothing.
        if (Session.current().remaining <= 0) {
            if (Session.active) {
                this.reset();
                return;
            }
        } else {
            // While state and depth still equal the values copied in start, the tick only prepares
            // and locks, then returns without attacking.
            if (this.state == Config.label && this.depth == Config.depth) {
                this.prepare();
                // second argument: -1 when blocked, otherwise picked from the two mode flags
                this.lock(-1,
                        this.blocked
                                ? -1
                                : Session.primaryMode && Session.secondaryMode
                                ? 7
                                : Session.primaryMode
                                ? 3
                                : Session.secondaryMode
                                ? 5
                                : 1);
                return;
            }

            if (Session.active) {
                this.attack(this.state, this.depth, this.skill, this.target);
            }
        }
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
