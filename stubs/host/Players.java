/*
 * Stand-in for the game's list of players (the game is the host and is not rebuilt): it
 * chooses the player of a number; the chosen name is empty when there is none.
 */
package host;

import java.util.Vector;

public class Players {

    public final Vector names = new Vector();
    private String chosen = "";

    public void choose(int number) {
        chosen = number >= 0 && number < names.size() ? (String) names.elementAt(number) : "";
    }

    public String chosen() {
        return chosen;
    }
}
