/*
 * Callback contract: reset() takes no data, and apply() takes two strings.
 */
package app.trade2;

public interface PairListener {
    void reset();
    void apply(String x, String y);
}
