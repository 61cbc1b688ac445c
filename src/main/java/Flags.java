/**
 * Carries two boolean fields that start false and an int marker that starts at -1.
 */
public final class Flags {
    public boolean enabled;
    public int marker = -1;
    public boolean active = false;
}
