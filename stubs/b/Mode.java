/*
 * Stand-in for the game's modes (the game is the host and is not rebuilt).
 */
package b;

public final class Mode {

    public static Object DEFAULT;
}
