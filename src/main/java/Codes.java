/**
 * Plain mutable holder for two byte-sized codes and an int total.
 */
public final class Codes {
    public byte firstCode;
    public byte secondCode;
    public int total;
}
