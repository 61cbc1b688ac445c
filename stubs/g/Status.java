/*
 * Stand-in for the game's statuses (the game is the host and is not rebuilt).
 */
package g;

public final class Status {

    public static Object NONE;
}
