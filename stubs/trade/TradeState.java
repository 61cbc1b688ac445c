/*
 * Stand-in for the game's trade state: the current value, if any, and whether the listener is
 * active (the game is the host and is not rebuilt).
 */
package trade;

public final class TradeState {

    public static Object currentValue;
    public static boolean listenerActive;
}
