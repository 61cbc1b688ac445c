/*
 * Stand-in for the game's values (the game is the host and is not rebuilt).
 */
package g;

public final class Defaults {

    public static Object initial;
}
