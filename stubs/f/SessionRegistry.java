/*
 * Stand-in for the game's sessions: the current one, if any (the game is the host and is not
 * rebuilt).
 */
package f;

public final class SessionRegistry {

    public static Object current;
}
