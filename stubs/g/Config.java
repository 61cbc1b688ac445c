/*
 * Stand-in for the game's settings: the cache, if any, and whether things start by themselves (the
 * game is the host and is not rebuilt).
 */
package g;

public final class Config {

    public static Object cache;
    public static boolean autoStart;
}
