/*
 * Holds one record of seven public mutable fields, all filled by one constructor call, with
 * nothing validated or derived.
 */
package trade;

public final class TradeCell {

    public int    label;
    public int       depth;
    public int      cellCount;
    public String            name;
    public String            description;
    public int      counter;
    public int        total;

    public TradeCell( byte label,
                                 int depth, int cellCount, String name, String description, int counter, int total ) {
        // The byte argument widens to int, so label starts between -128 and 127, though callers
        // may later assign any int.
        this.label = label;
        this.depth = depth;
        this.cellCount = cellCount;
        this.name   = name;
        this.description   = description;
        this.counter   = counter;
        this.total         = total;
    }

}
