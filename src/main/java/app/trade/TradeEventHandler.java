package app.trade;

public final class TradeEventHandler
        implements EventHandler {

    public static TradeEventHandler instance;

    /** The chat this field serves. */
    public Chat chat;
    public long lastEventTime;
    /** The field's text input. */
    public final TextInput input = new TextInput();
    /** The name of the player the chat is with. */
    public String name = "";
    /** Whether the field is open. */
    public boolean active;


    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

    public final void onEvent(int code, Object o) {
        switch (code) {
            case 8000:
                if (chat
                        != null) {
                    long now;
                    // Repeats within one second of the last delivery are ignored.
                    if ((now = System.currentTimeMillis())
                            - lastEventTime
                            < 1000L) {
                        return;
                    }
                    lastEventTime = now;
                    chat.deliver(input.getText(),
                            name);
                    input.setText("");
                    UiState.activeInput = Inputs.empty;
                    return;
                }
                break;
            case 8001:
                input.commit();
                if (input.getText()
                        .equals("")) {
                    active = false;
                    if (chat != null) {
                        chat.reset();
                    }
                }
                break;
            default:
                break;
        }
    }
}
