/*
 * Holds four public integers, each starting at zero, with no behaviour.
 */
package app.worker;

public final class Metrics {
    
    public int first;
    public int second;
    public int third;
    public int fourth;
    
    
}
