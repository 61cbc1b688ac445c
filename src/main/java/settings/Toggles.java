package settings;

public final class Toggles {
    /**
     * enabled has no initializer, so it starts false like visible.
     */
    public boolean enabled;
    // Starts at -1
    public int counter = -1;
    // Starts at false
    public boolean visible = false;
}
