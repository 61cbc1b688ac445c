/*
 * Stand-in for the game's chat (the game is the host and is not rebuilt): a screen of the game
 * that the chat field serves. It takes the text the player sends and hears when the chat closes.
 */
package d;

public interface Record {

    void submit(String text, String to);

    void cancel();
}
