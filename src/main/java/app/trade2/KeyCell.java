/*
 * Pairs a spelling with a Table and a cell count. The three-argument constructor stores its
 * counter argument as cellCount, unchanged.
 */
package app.trade2;

public final class KeyCell {
    public String spelling;
    public Table table;
    public int cellCount;
    public KeyCell(String spelling) {
        // shared default table with 20 cells
        this.table = Table.DEFAULT;
        this.spelling = spelling;
        this.cellCount = 20;
    }
    public KeyCell(String spelling, Table table, int counter) {
        this.table = table;
        this.spelling = spelling;
        this.cellCount = counter;
    }
}
