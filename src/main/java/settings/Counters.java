/*
 * Holds four mutable public int counters with no behavior; each starts at zero.
 */
package settings;

public final class Counters {
    public int first; 
    public int second; 
    public int third; 
    public int fourth;
}
