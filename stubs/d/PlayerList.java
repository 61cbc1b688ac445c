/*
 * Stand-in for the game's list of players (the game is the host and is not rebuilt): lookup
 * selects the player of that number, label is the selected player's name, empty when there is
 * none.
 */
package d;

import java.util.Vector;

public final class PlayerList {

    public final Vector names = new Vector();
    private String selected = "";

    public void lookup(int number) {
        selected = number >= 0 && number < names.size() ? (String) names.elementAt(number) : "";
    }

    public String label() {
        return selected;
    }
}
