package f;

public final class EventHandler implements MessageHandler {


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
                    codes.clear();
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

                    codes.refresh(keys.load(), context);
                    // Keys are emptied once passed to refresh.
                    keys.set("");
                    state.offset = Config.offset;
                }
                break;
        }
    }
}
