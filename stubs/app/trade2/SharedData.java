/*
 * Stand-in for the game's shared data (the game is the host and is not rebuilt): the selection
 * that is active in the game.
 */
package app.trade2;

public final class SharedData {

    public static Object activeSelection;
}
