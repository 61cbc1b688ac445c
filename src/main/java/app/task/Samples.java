package app.task;

/**
 * A holder of data.
 */
public final class Samples {
    /**
     * Nothing here ties the three array lengths together; each starts null.
     */
    public short[] samples;
    public short[] cellCount;
    public byte[] depth;
}
