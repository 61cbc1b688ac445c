/*
 * Record of a spelling with a Grid and a counter; the one-argument constructor uses Grid.DEFAULT
 * and counter 20.
 */
package util;

public final class NamedCell {

    public String spelling;
    /**
     * Package-private, unlike the other fields.
     */
    Grid grid;

    public int counter;


    public NamedCell(String spelling) {
        this.grid = Grid.DEFAULT;
        this.spelling = spelling;
        this.counter = 20;
    }

    public NamedCell(String spelling, Grid grid, int i) {
        this.grid = grid;
        this.spelling = spelling;
        this.counter = i;
    }

}
