/**
 * Groups one short and two byte fields, all zero until callers assign them directly.
 */
public final class Levels {
    public short level;
    public byte code;
    public byte mask;
}
