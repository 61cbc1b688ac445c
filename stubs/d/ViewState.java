/*
 * Stand-in for the game's view states (the game is the host and is not rebuilt).
 */
package d;

public final class ViewState {

    public static final int BUSY = 1;
}
