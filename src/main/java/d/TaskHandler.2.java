package d;

public final class TaskHandler implements TaskCallback {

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
                    pending.submit(input.getText(), listener);
                    input.setText("");
                    view.state = ViewState.BUSY;
                    return;
                }
                break;
            case 8001:
                input.update();
                if (input.getText().equals("")) {
                    active = false;
                    pending.cancel();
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
