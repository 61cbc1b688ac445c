/*
 * Stand-in for the game's user interface state: the input that is active (the game is the host and
 * is not rebuilt).
 */
package app.trade;

public final class UiState {

    public static Object activeInput;
}
