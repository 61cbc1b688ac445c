package f;

public final class SessionTrigger implements SessionListener {

  public final void onSessionUpdate(int index, TradeState state, String value) {
    context.status = SessionDefaults.STATUS;
    lastValue = value;
    selector.select(index);
    // Select first, so text reflects index; defer only with no current session.
    if (!selector.getText().equals("") && SessionRegistry.current == null) {
      pendingState = state;
      pending = true;
    }
  }
}
