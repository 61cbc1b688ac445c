/*
 * Stand-in for the game's registry: its current value (the game is the host and is not rebuilt).
 */
package e;

public final class Registry {

    public static Object current;
}
