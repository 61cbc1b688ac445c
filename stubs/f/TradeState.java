/*
 * Stand-in for the game's chat: a screen of the game that the chat field serves; it takes the text
 * the player sends and hears when the chat closes (the game is the host and is not rebuilt).
 */
package f;

public interface TradeState {

    void refresh(String text, String to);

    void clear();
}
