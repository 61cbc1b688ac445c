package settings;

public final class SettingsHolder implements SettingsSource {

    /** What the field shows on its command. */
    public final SelectionHolder peer = new SelectionHolder();
    /** The name of the player the chat is with. */
    public String name = "";
    /** The game's players, that a chat opens at. */
    public final Selection selection = new Selection();
    /** The chat this field serves, set on open. */
    public Holder holder;
    /** Whether the field is open. */
    public boolean active;

    public final void apply(int index, Holder holder, String name) {
        peer.selection = Selections.defaultSelection;
        this.name = name;
        // Must run before the name check below, which reads the name of the entry just selected.
        selection.select(index);
        // Only take the holder when the selection has a name and no session is active yet
        if (!selection.getName()
                .equals("")
                && SessionState.active
                == null) {
            this.holder = holder;
            active = true;
        }
    }
}
