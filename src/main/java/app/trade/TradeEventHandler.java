package app.trade;

public final class TradeEventHandler
        implements EventHandler {

    public static TradeEventHandler instance;

    /** The chat this field serves. */
    public Chat listener;
    public long lastEventTime;
    /** The field's text input. */
    public final TextInput input = new TextInput();
    /** The name of the player the chat is with. */
    public String token = "";
    /** Whether the field is open. */
    public boolean active;


    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

    public final void onEvent(int i, Object o) {
        switch (i) {
            case 8000:
                if (listener
                        != null) {
                    long currentTimeMillis;
                    // Repeats within one second of the last delivery are ignored.
                    if ((currentTimeMillis = System.currentTimeMillis())
                            - lastEventTime
                            < 1000L) {
                        return;
                    }
                    lastEventTime = currentTimeMillis;
                    listener.deliver(input.getText(),
                            token);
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
                    if (listener != null) {
                        listener.reset();
                    }
                }
                break;
            default:
                break;
        }
    }
}
