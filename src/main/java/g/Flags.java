/*
 * Plain mutable holder of three public fields, with toggledNum starting at -1 and toggled starting
 * false.
 */
package g;

public final class Flags {
    public boolean enabled;
    public int toggledNum = -1;
    public boolean toggled = false;
}
