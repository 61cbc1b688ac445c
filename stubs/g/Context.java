/*
 * Stand-in for the game's context: its current value (the game is the host and is not rebuilt).
 */
package g;

public final class Context {

    public static Object current;
}
