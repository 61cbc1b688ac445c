package settings;

/**
 * The depth tracker receives this object during field initialization.
 */
public final class SettingsSync
        implements SyncListener {
    private static SettingsSync instance;
    public SyncState state;
    /**
     * Sync starts disabled until something sets this flag.
     */
    public boolean enabled = false;
    public Counter counter;
    private long offset = 0L;
    // The last argument is the inclusive size of the range from LowerLimits.MIN to UpperLimits.MAX.
    public DepthTracker depth = new DepthTracker(TrackerKind.PRIMARY,
            this, 8000, 1,
            UpperLimits.MAX
            - LowerLimits.MIN
            + 1);
}
