/**
 * Holds three int counters in a public array, each initially zero.
 */
public final class Grid
{
    public int[] cellCount;
    public Grid()
    {
        cellCount = new int[3];
    }
}
