/*
 * Public holder of a code byte, a sub-code byte and a cell count.
 */
package app.trade2;

public final class SubCode {
    public byte code;
    public byte subCode;
    public int cellCount;
}
