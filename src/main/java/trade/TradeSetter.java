package trade;

public final class TradeSetter implements TradeListener {

    /** What the field shows on its command. */
    public final ValueHolder holder = new ValueHolder();
    /** The name of the player the chat is with. */
    public String value = "";
    /** Whether the field is open. */
    public boolean pending;
    public final Observer listener = new Observer();


    public final void setValue(String s) {
        holder.value = Defaults.initialValue;
        value = s;
        // While no current value is set, mark as pending and notify the listener if it is active
        if (TradeState.currentValue == null) {
            // Set before notifying, so the listener already sees pending as true.
            pending = true;
            if (TradeState.listenerActive) {
                listener.notifyChanged();
            }
        }
    }
}
