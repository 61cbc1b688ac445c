package g;

public final class EventRouter
  implements EventListener, Handler, TradeCallback
{
  public static EventRouter instance;

  /** The chat this field serves, set on open. */
  public TradeRecord record;
  public long lastRun;
  /** The field's text input. */
  public final TextInput input = new TextInput();
  /** The name of the player the chat is with. */
  public String name = "";
  /** What the field shows on its command. */
  public final StatusHolder status = new StatusHolder();
  /** Whether the field is open. */
  public boolean ready;
  public final Starter registry = new Starter();
  /** The table the field's view shows. */
  public final TableState state = new TableState();
  /** The game's players, that a chat opens at. */
  public final Selector selector = new Selector();

  public final void onEvent(int code, Object data)
  {
    switch (code)
    {
    case 8000: 
      // Event 8000 is dropped silently when no record is set.
      if (this.record != null)
      {
        long now;
        // at most one dispatch per second
        if ((now = System.currentTimeMillis()) - this.lastRun < 1000L) {
          return;
        }
        // Stamped before dispatching, so a dispatch that throws still counts toward the one-second
        // limit.
        this.lastRun = now;
        this.record.dispatch(this.input.currentName(), this.name);
        this.input.update("");
        this.status.current = Status.NONE;
      }
      break;
    case 8001: 
      this.input.resetPending();
      if (this.input.currentName().equals("")) {
        this.ready = false;
        if (this.record != null) {
          this.record.notifyListeners();
        }
      }
      break;
    }
  }

  public static void cinitclone() {}
  
  public static void clears() {
    instance = null;
  }

  public final void setText(String name) {
    Context.current = Defaults.initial;
    this.name = name;
    // Readiness and auto-start happen only while Config.cache is null.
    if(Config.cache == null) {
      ready = true;
      if(Config.autoStart) {
        registry.start();
      }
    }
  }

  public final void handleMessage(int code,
                TradeRecord record,
                String name) {
    state.table = TradeRegistry.DEFAULT_TABLE;
    // We store the current name.
    this.name = name;
    selector.select(code);
    // Kept only when a selection exists and no context is current; otherwise the earlier
    // record and flag stay.
    if (!selector.selection().equals("") && TradeContext.current == null) {
      this.record = record;
      ready = true;
    }
  }
}
