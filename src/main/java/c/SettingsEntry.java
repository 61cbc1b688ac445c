package c;

import javax.microedition.lcdui.Graphics;

public final class SettingsEntry implements Callback, Drawable {

    /** What the field shows on its command. */
    public final StateHolder holder = new StateHolder();
    /** The name of the player the chat is with. */
    public String currentValue = "";
    /** Whether the field is open. */
    public boolean loaded;
    public final Observer observer = new Observer();
    /** The field's text input, painted as the chat box. */
    public final TextInput chatBox = new TextInput();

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

    public final void paint(Graphics g) {
        if (loaded) {
            // frame around the chat box, then its caption above it
            Panels.drawFrame(chatBox.x - 14, chatBox.y - 18, chatBox.width + 28, chatBox.height + 26, g);
            Fonts.main.drawLabel(g,
                    new StringBuffer("Chat ")
                    .append(currentValue)
                    .toString(),
                    chatBox.x,
                    chatBox.y - 13, 0);
            // The box is painted last, so it lies on top of the frame.
            chatBox.paint(g);
        }
    }
}
