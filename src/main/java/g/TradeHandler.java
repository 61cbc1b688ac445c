package g;

public final class TradeHandler
        implements TradeCallback {

    public final void handleMessage(int code,
                                TradeRecord record,
                                String text) {
        state.table = TradeRegistry.DEFAULT_TABLE;
        // We store the current text.
        currentText = text;
        selector.select(code);
        // Kept only when a selection exists and no context is current; otherwise the earlier
        // record and flag stay.
        if (!selector.selection().equals("") && TradeContext.current == null) {
            currentRecord = record;
            hasRecord = true;
        }
    }
}
