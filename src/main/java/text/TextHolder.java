package text;

public final class TextHolder implements TextCallback {

    /** What the field shows on its command. */
    public final CurrentState state = new CurrentState();
    /** The name of the player the chat is with. */
    public String value = "";
    /** Whether the field is open. */
    public boolean pending;
    public final Refresher callback = new Refresher();


    public final void setValue(String text) {
        // State resets to the initial default on every call, even for identical text.
        state.current = Defaults.initial;
        value = text;
        // Registry not set up yet: remember the pending change and refresh if enabled
        if (Registry.instance == null) {
            pending = true;
            if (Registry.enabled) {
                callback.refresh();
            }
        }
    }
}
