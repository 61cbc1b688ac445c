package app.trade2;

/**
 * This interface sets no rule for null arguments to apply.
 */
public interface keys {
    void reset();
    void apply(String x, String y);
}
