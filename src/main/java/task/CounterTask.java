package task;

/**
 * Final class whose counter covers every value from the lower to the upper limit.
 */
public final class CounterTask
        implements Task {
    private static CounterTask instance;
    public Handler handler;
    public boolean enabled = false;
    public Settings settings;
    /**
     * Stays zero until an update is recorded.
     */
    private long lastUpdate = 0L;
    // The last argument is the inclusive size of the range between the two limits.
    public Counter counter = new Counter(CounterType.DEFAULT,
            this, 8000, 1,
            UpperLimit.VALUE
            - LowerLimit.VALUE
            + 1);
}
