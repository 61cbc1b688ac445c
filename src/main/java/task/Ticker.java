package task;

public final class Ticker implements Runnable {

    private final TickSettings settings;

    Ticker(final TickSettings settingsIn) {

        this.settings = settingsIn;

    }

    // Sends one signal every 20 ms while ticks remain and the queue is not empty.
    @Override
    public final void run() {

        // A tickCount of zero or less sends nothing; queue size is rechecked before every tick.
        for(int i = 0; i < settings.tickCount && TaskQueue.current().size() > 0; i++) {

            Dispatcher.get().send(Signal.TICK);

            try {

                Thread.sleep(20L);

            } catch (InterruptedException except) {}

        }

    }
}
