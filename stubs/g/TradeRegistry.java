/*
 * Stand-in for the game's tables (the game is the host and is not rebuilt).
 */
package g;

public final class TradeRegistry {

    public static Object DEFAULT_TABLE;
}
