package e;

import javax.microedition.lcdui.Graphics;

public final class EntryHandler
        implements Resolver, Drawable {

    /** What the field shows on its command. */
    public final CurrentState state = new CurrentState();
    /** The name of the player the chat is with. */
    public String label = "";
    /** The game's players, that a chat opens at. */
    public final Selector target = new Selector();
    /** The chat this field serves, set on open. */
    public Entry fallbackEntry;
    /** Whether the field is open. */
    public boolean updated;
    /** The field's text input, drawn as the chat box. */
    public final TextEntryHandler bounds = new TextEntryHandler();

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

    public final void draw(Graphics g) {
        if (updated) {
            // Background is padded beyond the label's bounds on every side.
            Backdrop.drawBackground(bounds.x - 14, bounds.y - 18, bounds.width + 28, bounds.height + 26, g);
            // Caption sits in the 18-pixel top padding, above the border.
            Fonts.standard.drawText(g, new StringBuffer("Chat ").append(label).toString(), bounds.x, bounds.y - 13, 0);
            // Drawn last so the backdrop cannot cover it.
            bounds.drawBorder(g);
        }
    }
}
