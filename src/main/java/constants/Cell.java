/*
 * Mutable holder pairing a description with a short row and column position; the constructor sets
 * all three, while the flag always starts false.
 */
package constants;

public final class Cell {

    public String description;

    public short row = 0;
    public short column = 0;

    public boolean flag = false;

    public Cell(
        String description, 
        short row, short column
    ) {
        this.row = row;
        this.column = column;
        this.description = description; 
    }
}
