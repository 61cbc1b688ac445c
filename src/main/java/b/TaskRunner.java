package b;

import javax.microedition.lcdui.Graphics;

// The game's chat field: opens a chat at a player, sends the typed text and clears it, and draws
// the chat label and its frame on a canvas.
public final class TaskRunner implements TaskCallback, TextHandler, Renderable {

    public static TaskRunner instance;

    /** The chat this field serves, set on open. */
    public Segment target;
    public long lastRun;
    /** The field's text input, drawn as the chat box. */
    public final TextInput input = new TextInput();
    /** The name of the player the chat is with. */
    public String chatName = "";
    /** The mode the field's command is in. */
    public final ModeState state = new ModeState();
    /** Whether the field is open. */
    public boolean chatVisible;
    /** What the field shows on its command. */
    public final ValueHolder context = new ValueHolder();
    /** The game's players, that a chat opens at. */
    public final Selector selector = new Selector();

    public static void clears() {
        instance = null;
    }

    public final void dispatch(int code, Object obj) {
        switch (code) {
            case 8000:
                if (target != null) {
                    long now;
                    // ignore repeats within one second
                    if ((now = System.currentTimeMillis()) - lastRun < 1000)
                        break;
                    // The timer resets only on accepted starts, so repeats within a second of the
                    // last start are dropped.
                    lastRun = now;
                    // Status must be read here before the next line clears it.
                    target.start(input.status(), chatName);
                    input.setStatus("");
                    state.mode = Mode.DEFAULT;
                }
                break;

            case 8001:
                input.cancel();
                if (input.status().equals("")) {
                    chatVisible = false;
                    if (target != null) {
                        target.stop();
                    }
                }
                break;
        }
    }

    public static void cinitclone() {}

    public final void setValue(int index, Segment segment, String name)
    {
        context.value = Defaults.value;
        chatName = name;
        // Select runs before the check below, so that check reads the selector after selecting index.
        selector.select(index);
        // Only take the segment over when the selector has text and nothing is active yet
        if(!selector.getText().equals("") && GameState.active == null)
        {
            target = segment;
            chatVisible = true;
        }
    }

    public final void paint(Graphics graphics) {
        if (chatVisible) {
            // Frame drawn slightly larger than the chat box itself
            FrameRenderer.drawFrame(input.x - 14, input.y - 18, input.width + 28, input.height + 26, graphics);
            // Label sits 13 px above the box, within the frame's 18 px top margin.
            TextRenderer.font.drawString(graphics, new StringBuffer("Chat ").append(chatName).toString(), input.x, input.y - 13, 0);
            // Drawn after the frame so the box paints over it.
            input.draw(graphics);
        }
    }
}
