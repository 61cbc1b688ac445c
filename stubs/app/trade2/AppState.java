/*
 * Stand-in for the game's own state (the game is the host and is not rebuilt): the dialog that
 * is open, if any, and whether the game's screen refreshes by itself.
 */
package app.trade2;

public final class AppState {

    public static Object activeDialog;
    public static boolean autoRefresh;
}
