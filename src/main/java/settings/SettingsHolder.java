package settings;

public final class SettingsHolder implements SettingsSource {
    public final void apply(int index, Holder holder, String value) {
        peer.selection = Selections.defaultSelection;
        currentValue = value;
        // Must run before the name check below, which reads the name of the entry just selected.
        selection.select(index);
        // Only take the holder when the selection has no name and no session is active yet
        if (!selection.getName()
                .equals("")
                && SessionState.active
                == null) {
            pendingHolder = holder;
            holderAssigned = true;
        }
    }
}
