package c;

public final class SettingsEntry implements Callback {

    public final void setValue(String value) {
        // Resets the holder's state on every call, even when a registry already exists.
        holder.state = Defaults.initialState;
        currentValue = value;
        // Nothing is registered yet: mark as loaded and notify when enabled.
        if (Registry.instance
                == null) {
            loaded = true;
            if (Registry.enabled) {
                observer.notifyChanged();
            }
        }
    }
}
