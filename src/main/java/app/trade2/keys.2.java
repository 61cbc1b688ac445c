package app.trade2;

/**
 * Plain mutable holder; every field stays zero until assigned.
 */
public final class keys {
    public byte code;
    public byte subCode;
    public int cellCount;
}
