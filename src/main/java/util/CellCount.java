/*
 * Record of a depth and a count; the constructor copies cellCount into description as well, so
 * both start equal.
 */
package util;

public final class CellCount {
        public int depth;
        public int cellCount;
        /**
         * Every instance starts with spacing 3.
         */
        public int spacing = 3;
        public int description;
        public boolean counter;
        
        public CellCount(int depth, int cellCount) {
            this.depth = depth;
            this.cellCount = cellCount;
            this.description = cellCount;
            this.counter = false;
        }        
    }
