/*
 * Stand-in for the game's selection: the one that is active, if any (the game is the host and is
 * not rebuilt).
 */
package e;

public final class Selection {

    public static Object active;
}
