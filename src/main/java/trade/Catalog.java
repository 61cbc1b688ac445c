/*
 * Holds public fields; getDepth reads the description entry indexed by depth.
 */
package trade;

public final class Catalog {
    public int depth;
    public codes cellCount;

    /**
     * Depth must index an existing entry, otherwise this lookup throws.
     */
    public final int getDepth() { return description.entries[depth].value; }
    public boolean counter;
    public labels labels;
public keys description;
}
