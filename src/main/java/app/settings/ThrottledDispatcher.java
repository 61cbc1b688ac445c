package app.settings;

public final class ThrottledDispatcher
        implements MessageListener {

    public static ThrottledDispatcher sharedReference;

    /** The chat this field serves. */
    public Chat chat;
    public long lastRunMillis;
    /** The field's text input. */
    public final InputController input = new InputController();
    /** The name of the player the chat is with. */
    public String name = "";
    /** What the field shows on its command. */
    public final ValueHolder holder = new ValueHolder();
    /** Whether the field is open. */
    public boolean active;


    public final void handleMessage(int what,
            Object obj) {
        switch (what) {
            case 8000:
                // With no chat, message 8000 does nothing.
                if (chat
                        != null) {
                    long now;
                    // Runs at most once per second.
                    if ((now = System.currentTimeMillis())
                            - lastRunMillis
                            < 1000L) {
                        return;
                    }
                    // Stamp the time only when an update actually goes out, so calls inside the
                    // one-second window are dropped, not queued.
                    lastRunMillis = now;
                    chat.sendUpdate(input.readState(),
                            name);
                    input.updateState("");
                    holder.value = Defaults.INITIAL;
                    return;
                }
                break;
            case 8001:
                input.resetState();
                // Completion happens only when the reset leaves the state empty.
                if (input.readState()
                        .equals("")) {
                    active = false;
                    if (chat != null) {
                        chat.complete();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        sharedReference = null;
    }
}
