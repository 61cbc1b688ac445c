package f;

public final class EventHandler implements MessageHandler, SessionListener {

    public static EventHandler cache;

    /** The field's text input. */
    public final TextInput keys = new TextInput();
    /** Whether the field is open. */
    public boolean active;
    /** The chat this field serves, set on open. */
    public TradeState codes;
    public long counter;
    /** What the field shows on its command. */
    public final StatusHolder context = new StatusHolder();
    /** Where the field's view stands. */
    public final OffsetState state = new OffsetState();
    /** The name of the player the chat is with. */
    public String lastValue = "";
    /** The game's players, that a chat opens at. */
    public final Selector selector = new Selector();

    public static void cinitclone() {}

    public static void clears() {
        EventHandler.cache = null;
    }

    public final void onMessage(int i, Object obj) {
        switch (i) {
            case 8001:
                keys.reset();
                // An empty key string after reset turns the handler off and empties codes.
                if (keys.load().equals("")) {
                    active = false;
                    if (codes != null) {
                        codes.clear();
                    }
                }
                break;
            case 8000:
                if (codes != null) {
                    long now;
                    // refresh at most once per second
                    if ((now = System.currentTimeMillis()) - counter < 1000) {
                        return;
                    }

                    // Stamped before refreshing, so a refresh that throws still blocks another try
                    // for a second.
                    counter = now;

                    codes.refresh(keys.load(), lastValue);
                    // Keys are emptied once passed to refresh.
                    keys.set("");
                    state.offset = Config.offset;
                }
                break;
        }
    }

    public final void onSessionUpdate(int index, TradeState state, String value) {
        context.status = SessionDefaults.STATUS;
        lastValue = value;
        selector.select(index);
        // Select first, so text reflects index; defer only with no current session.
        if (!selector.getText().equals("") && SessionRegistry.current == null) {
            codes = state;
            active = true;
        }
    }
}
