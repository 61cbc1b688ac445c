package b;

public final class TaskRunner implements TaskCallback {

    public static void clears() {
        instance = null;
    }

    public final void dispatch(int i, Object obj) {
        switch (i) {
            case 8000:
                if (target != null) {
                    long l;
                    // ignore repeats within one second
                    if ((l = System.currentTimeMillis()) - offset < 1000)
                        break;
                    // The timer resets only on accepted starts, so repeats within a second of the
                    // last start are dropped.
                    offset = l;
                    // Status must be read here before the next line clears it.
                    target.start(input.status(), payload);
                    input.setStatus("");
                    state.mode = Mode.DEFAULT;
                }
                break;

            case 8001:
                input.cancel();
                if (input.status().equals("")) {
                    flag = false;
                    target.stop();
                }
                break;
        }
    }

    public static void cinitclone() {}
}
