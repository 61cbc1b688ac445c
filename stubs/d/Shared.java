/*
 * Stand-in for the game's shared state (the game is the host and is not rebuilt): the value the
 * chat field's command takes when it opens.
 */
package d;

public final class Shared {

    public static Object instance;
}
