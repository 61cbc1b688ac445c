/*
 * Stand-in for the game's values (the game is the host and is not rebuilt).
 */
package text;

public final class Defaults {

    public static Object initial;
}
