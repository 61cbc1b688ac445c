/*
 * Stand-in for the game's inputs (the game is the host and is not rebuilt).
 */
package app.trade;

public final class Inputs {

    public static Object empty;
}
