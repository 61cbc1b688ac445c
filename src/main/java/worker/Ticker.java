package worker;

public final class Ticker implements Runnable {
    private final Game game;

    Ticker(Game game) {
        this.game = game;
    }

    // Refreshes the display every 20 ms, at most game.size times, while the session still has something remaining.
    @Override
    public final void run() {
        int tick = 0;

        while (tick < game.size) {
            // Checked before refreshing, so no refresh happens once nothing remains.
            if (Session.instance().remaining() <= 0) break;

            Display.current().refresh(Layers.TOP);

            // An interrupt only ends the current pause early; ticking continues.
            try { Thread.sleep(20); } catch (InterruptedException ignored) {}
            tick++;
        }
    }
}
