/*
 * Stand-in for the game's trade context: the current one, if any (the game is the host and is not
 * rebuilt).
 */
package g;

public final class TradeContext {

    public static Object current;
}
