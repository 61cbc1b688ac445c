package text;

public final class TextHolder implements TextCallback {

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
