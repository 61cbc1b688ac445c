/*
 * Stand-in for the game's list of players: it selects the player of that number and gives the
 * selected player's name, empty when there is none (the game is the host and is not rebuilt).
 */
package d;

import host.Players;

public final class PlayerList extends Players {

    public void lookup(int number) {
        choose(number);
    }

    public String label() {
        return chosen();
    }
}
