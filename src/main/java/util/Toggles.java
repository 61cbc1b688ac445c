/*
 * Mutable holder of two flags that start false; index starts at -1, not zero.
 */
package util;

public final class Toggles {
    public boolean enabled;
    public int index = -1;
    public boolean active = false;
}
