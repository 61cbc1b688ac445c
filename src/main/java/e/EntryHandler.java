package e;

import javax.microedition.lcdui.Graphics;

public final class EntryHandler
        implements Resolver, Drawable {

    /** What the field shows on its command. */
    public final CurrentState state = new CurrentState();
    /** The name of the player the chat is with. */
    public String name = "";
    /** The game's players, that a chat opens at. */
    public final Selector selector = new Selector();
    /** The chat this field serves, set on open. */
    public Entry entry;
    /** Whether the field is open. */
    public boolean visible;
    /** The field's text input, drawn as the chat box. */
    public final TextEntryHandler input = new TextEntryHandler();

    public final void setEntryText(int index, Entry entry, String name) {
        state.current = Registry.current;
        this.name = name;
        // Set before the text check below reads the selector.
        selector.setIndex(index);
        // Keep the entry only when the selector has text and nothing is selected yet
        if (!selector.getText().equals("") && Selection.active == null) {
            this.entry = entry;
            // Never cleared here, so a call that keeps no entry leaves an earlier true.
            visible = true;
        }
    }

    public final void draw(Graphics g) {
        if (visible) {
            // Background is padded beyond the input's bounds on every side.
            Backdrop.drawBackground(input.x - 14, input.y - 18, input.width + 28, input.height + 26, g);
            // Caption sits in the 18-pixel top padding, above the border.
            Fonts.standard.drawText(g, new StringBuffer("Chat ").append(name).toString(), input.x, input.y - 13, 0);
            // Drawn last so the backdrop cannot cover it.
            input.drawBorder(g);
        }
    }
}
