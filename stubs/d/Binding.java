/*
 * Stand-in for the game's state (the game is the host and is not rebuilt): the dialog that is
 * open, if any; no chat opens over it.
 */
package d;

public final class Binding {

    public static Object value;
}
