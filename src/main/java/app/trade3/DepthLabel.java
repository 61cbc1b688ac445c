/*
 * Public holder that pairs a description string with an int depth.
 */
package app.trade3;

public final class DepthLabel {
    public String description;
    public int depth;
}
