/*
 * Stand-in for the game's session state: the active session, if any (the game is the host and is
 * not rebuilt).
 */
package settings;

public final class SessionState {

    public static Object active;
}
