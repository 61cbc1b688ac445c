/**
 * Holds three public mutable int fields, each zero until assigned, with no methods.
 */
public final class Counts {
    public int counter;
    public int index;
    public int total;
}
