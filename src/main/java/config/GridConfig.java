/*
 * Holds thirteen public mutable int fields with no methods, so each starts at zero until a caller
 * assigns it.
 */
package config;

public final class GridConfig {
    public int grid;
    public int offset;
    public int label;
    public int depth;
    public int createdAt;
    public int mode;
    public int description;
    public int flags;
    public int level;
    public int state;
    public int counter;
    public int cellCount;
    public int index;
}
