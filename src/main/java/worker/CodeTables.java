/*
 * Plain holder of three public arrays with no methods; callers allocate and fill each one.
 */
package worker;

public final class CodeTables {
    public short[] cells;
    public short[] weights;
    public byte[] flags;
}
