package d;

public final class TaskHandler implements TaskListener, TaskCallback {

    public static TaskHandler instance;

    /** What the field's command shows: set on open. */
    public final ValueHolder holder = new ValueHolder();
    /** The name of the player the chat is with. */
    public String text = "";
    /** The game's players, that a chat opens at. */
    public PlayerList registry = new PlayerList();
    /** The chat this field serves, set on open. */
    public Record pending;
    /** Whether the field is open. */
    public boolean active;
    public long lastRun;
    public final TextRequester input = new TextRequester();
    public final ChatView view = new ChatView();

    public final void prepare(int code, Record r, String s) {
        holder.value = Shared.instance;
        text = s;
        registry.lookup(code);
        // Take the chat and open only for a non-empty label while Binding.value is null.
        if (!registry.label().equals("") && Binding.value == null) {
            pending = r;
            active = true;
        }
    }

    public final void onMessage(int code, Object pack) {
        switch (code) {
            case 8000:
                if (pending != null) {
                    long t;
                    // submit at most once per second
                    if ((t = System.currentTimeMillis()) - lastRun < 1000L) {
                        return;
                    }
                    // Only accepted submits reset the window; rejected presses don't delay the
                    // next one.
                    lastRun = t;
                    // Read the text before clearing it below; reversing the order would submit an
                    // empty string.
                    pending.submit(input.getText(), text);
                    input.setText("");
                    view.state = ViewState.BUSY;
                    return;
                }
                break;
            case 8001:
                input.update();
                if (input.getText().equals("")) {
                    active = false;
                    if (pending != null) {
                        pending.cancel();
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
