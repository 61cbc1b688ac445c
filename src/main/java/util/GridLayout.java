/*
 * Plain mutable holder of four public int fields, with no validation or behavior.
 */
package util;

public final class GridLayout {
        public int depth;
        public int cellCount;
        public int spacing;
        public int description;
    }
