/*
 * Stand-in for the game's shared context (the game is the host and is not rebuilt).
 */
package task;

public final class SharedContext {

    public static Object handle;
}
