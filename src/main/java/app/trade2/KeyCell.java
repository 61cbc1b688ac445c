package app.trade2;

public final class KeyCell {
    public String keys;
    public Table table;
    public int cellCount;
    public KeyCell(String keys) {
        // shared default table with 20 cells
        this.table = Table.DEFAULT;
        this.keys = keys;
        this.cellCount = 20;
    }
    /**
     * Table and counter are stored as given, with no null or range check.
     */
    public KeyCell(String keys, Table table, int counter) {
        this.table = table;
        this.keys = keys;
        this.cellCount = counter;
    }
}
