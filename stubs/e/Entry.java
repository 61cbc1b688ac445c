/*
 * Stand-in for the game's chat: a screen of the game that the chat field serves (the game is the
 * host and is not rebuilt).
 */
package e;

public interface Entry {
}
