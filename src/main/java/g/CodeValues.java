/*
 * Plain record of one short and two byte fields, each public and starting at zero.
 */
package g;

public final class CodeValues {
    public short size;
    public byte offset;
    public byte mode;
}
