/*
 * Stand-in for the game's default values (the game is the host and is not rebuilt).
 */
package f;

public final class SessionDefaults {

    public static Object STATUS;
}
