/*
 * Board record whose getDepth maps the stored index depth through description.levels to that
 * entry's value.
 */
package game;

/**
 * Representation of Board state.
 */
public final class BoardLevel {

    public int depth;
    public Field field;
    public Cells cells;
    public boolean counter;
    public Description description;

    public final int getDepth() {
        return description.levels[depth].value;
    }
}
