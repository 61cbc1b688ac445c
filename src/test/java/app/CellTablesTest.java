/*
 * Compares CellTable and CellTypes against one size table, then probes one index past each end of
 * it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.trade2.CellTypes;
import app.util.CellTable;

/**
 * Sets 0 to 3 have 8, 18, 10 and 2 cells; any other set has none.
 */
public class CellTablesTest {

    @Test
    public void eachKnownSetHasItsNumberOfCells() {
        int[] sizes = {8, 18, 10, 2};
        for (int set = 0; set < sizes.length; set++) {
            assertEquals(sizes[set], new CellTable(set).cells.length);
            assertEquals(sizes[set], new CellTypes(set).cells.length);
        }
        // Sets 4 and -1 sit just outside 0 to 3, so cells stays null rather than an empty array.
        assertNull(new CellTable(4).cells);
        assertNull(new CellTypes(-1).cells);
    }
}
