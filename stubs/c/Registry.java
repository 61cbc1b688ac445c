/*
 * Stand-in for the game's registry: the one that is set up, if any, and whether it is enabled (the
 * game is the host and is not rebuilt).
 */
package c;

public final class Registry {

    public static Object instance;
    public static boolean enabled;
}
