package f;

public final class EventHandler implements MessageHandler, SessionListener {

    public static EventHandler cache;

    /** The field's text input. */
    public final TextInput input = new TextInput();
    /** Whether the field is open. */
    public boolean active;
    /** The chat this field serves, set on open. */
    public TradeState trade;
    public long lastRun;
    /** What the field shows on its command. */
    public final StatusHolder context = new StatusHolder();
    /** Where the field's view stands. */
    public final OffsetState state = new OffsetState();
    /** The name of the player the chat is with. */
    public String name = "";
    /** The game's players, that a chat opens at. */
    public final Selector selector = new Selector();

    public static void cinitclone() {}

    public static void clears() {
        EventHandler.cache = null;
    }

    public final void onMessage(int code, Object obj) {
        switch (code) {
            case 8001:
                input.reset();
                // An empty input after reset closes the field and clears the trade.
                if (input.load().equals("")) {
                    active = false;
                    if (trade != null) {
                        trade.clear();
                    }
                }
                break;
            case 8000:
                if (trade != null) {
                    long now;
                    // refresh at most once per second
                    if ((now = System.currentTimeMillis()) - lastRun < 1000) {
                        return;
                    }

                    // Stamped before refreshing, so a refresh that throws still blocks another try
                    // for a second.
                    lastRun = now;

                    trade.refresh(input.load(), name);
                    // The input is emptied once passed to refresh.
                    input.set("");
                    state.offset = Config.offset;
                }
                break;
        }
    }

    public final void onSessionUpdate(int index, TradeState trade, String name) {
        context.status = SessionDefaults.STATUS;
        this.name = name;
        selector.select(index);
        // Select first, so text reflects index; defer only with no current session.
        if (!selector.getText().equals("") && SessionRegistry.current == null) {
            this.trade = trade;
            active = true;
        }
    }
}
