/*
 * Stand-in for the game's state: what is active, if anything (the game is the host and is not
 * rebuilt).
 */
package b;

public final class GameState {

    public static Object active;
}
