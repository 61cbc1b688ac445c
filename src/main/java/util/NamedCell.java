package util;

public final class NamedCell {

    public String cellCount;
    Grid grid;

    public int counter;


    /**
     * Defaults the grid to Grid.DEFAULT and the counter to 20.
     */
    public NamedCell(String s) {
        this.grid = Grid.DEFAULT;
        this.cellCount = s;
        this.counter = 20;
    }

    public NamedCell(String s, Grid grid, int i) {
        this.grid = grid;
        this.cellCount = s;
        this.counter = i;
    }

}
