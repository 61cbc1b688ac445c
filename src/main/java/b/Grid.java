package b;

/** Holds three int counters, all starting at zero. */
public final class Grid {
    /**
     * Fixed at three slots, so only indexes 0 to 2 are valid.
     */
    public int[] cellCount = new int[3];

    public Grid() {
    }
}
