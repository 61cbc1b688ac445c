/*
 * Stand-in for the game's selections (the game is the host and is not rebuilt).
 */
package settings;

public final class Selections {

    public static Object defaultSelection;
}
