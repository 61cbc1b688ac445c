package d;

public final class TaskHandler implements TaskListener, TaskCallback {

    public static TaskHandler instance;

    /** What the field's command shows: set on open. */
    public final ValueHolder holder = new ValueHolder();
    /** The name of the player the chat is with. */
    public String name = "";
    /** The game's players, that a chat opens at. */
    public PlayerList players = new PlayerList();
    /** The chat this field serves, set on open. */
    public Record record;
    /** Whether the field is open. */
    public boolean active;
    public long lastRun;
    public final TextRequester input = new TextRequester();
    public final ChatView view = new ChatView();

    public final void prepare(int code, Record record, String name) {
        holder.value = Shared.instance;
        this.name = name;
        players.lookup(code);
        // Take the chat and open only for a non-empty label while Binding.value is null.
        if (!players.label().equals("") && Binding.value == null) {
            this.record = record;
            active = true;
        }
    }

    public final void onMessage(int code, Object pack) {
        switch (code) {
            case 8000:
                if (record != null) {
                    long now;
                    // submit at most once per second
                    if ((now = System.currentTimeMillis()) - lastRun < 1000L) {
                        return;
                    }
                    // Only accepted submits reset the window; rejected presses don't delay the
                    // next one.
                    lastRun = now;
                    // Read the text before clearing it below; reversing the order would submit an
                    // empty string.
                    record.submit(input.getText(), name);
                    input.setText("");
                    view.state = ViewState.BUSY;
                    return;
                }
                break;
            case 8001:
                input.update();
                if (input.getText().equals("")) {
                    active = false;
                    if (record != null) {
                        record.cancel();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
