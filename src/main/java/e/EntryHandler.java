package e;

public final class EntryHandler
        implements Resolver {

    public final void setEntryText(int index, Entry entry, String text) {
        state.current = Registry.current;
        label = text;
        // Set before the text check below reads the target.
        target.setIndex(index);
        // Keep the entry only when the target has text and nothing is selected yet
        if (!target.getText().equals("") && Selection.active == null) {
            fallbackEntry = entry;
            // Never cleared here, so a call that keeps no entry leaves an earlier true.
            updated = true;
        }
    }
}
