/*
 * Stand-in for the game's settings (the game is the host and is not rebuilt).
 */
package f;

public final class Config {

    public static int offset;
}
