package app.trade2;

public final class TradeStringHandler
        implements InputHandler {

    public final void handleInput(String string) {
        context.selection = SharedData.activeSelection;
        lastInput = string;
        // With a dialog open, input is stored but never marked dirty.
        if (AppState.activeDialog
                == null) {
            dirty = true;
            if (AppState.autoRefresh) {
                updater.update();
            }
        }
    }
}
