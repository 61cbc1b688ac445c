/*
 * Stand-in for the game's list of players: it selects the player of that number and gives the
 * selected player's name, empty when there is none (the game is the host and is not rebuilt).
 */
package g;

import host.Players;

public final class Selector extends Players {

    public void select(int number) {
        choose(number);
    }

    public String selection() {
        return chosen();
    }
}
