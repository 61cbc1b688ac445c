package g;

public final class EventRouter
  implements EventListener, Handler, TradeCallback
{
  public static EventRouter instance;

  /** The chat this field serves, set on open. */
  public TradeRecord dispatcher;
  public long offset;
  /** The field's text input. */
  public final TextInput session = new TextInput();
  /** The name of the player the chat is with. */
  public String text = "";
  /** What the field shows on its command. */
  public final StatusHolder status = new StatusHolder();
  /** Whether the field is open. */
  public boolean ready;
  public final Starter registry = new Starter();
  /** The table the field's view shows. */
  public final TableState state = new TableState();
  /** The game's players, that a chat opens at. */
  public final Selector selector = new Selector();

  public final void onEvent(int __ignoreLine, Object __lastEventArgs)
  {
    switch (__ignoreLine)
    {
    case 8000: 
      // Event 8000 is dropped silently when no dispatcher is set.
      if (this.dispatcher != null)
      {
        long l;
        // at most one dispatch per second
        if ((l = System.currentTimeMillis()) - this.offset < 1000L) {
          return;
        }
        // Stamped before dispatching, so a dispatch that throws still counts toward the one-second
        // limit.
        this.offset = l;
        this.dispatcher.dispatch(this.session.currentName(), this.text);
        this.session.update("");
        this.status.current = Status.NONE;
      }
      break;
    case 8001: 
      this.session.resetPending();
      if (this.session.currentName().equals("")) {
        this.ready = false;
        if (this.dispatcher != null) {
          this.dispatcher.notifyListeners();
        }
      }
      break;
    }
  }

  public static void cinitclone() {}
  
  public static void clears() {
    instance = null;
  }

  public final void setText(String s) {
    Context.current = Defaults.initial;
    text = s;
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
                String text) {
    state.table = TradeRegistry.DEFAULT_TABLE;
    // We store the current text.
    this.text = text;
    selector.select(code);
    // Kept only when a selection exists and no context is current; otherwise the earlier
    // record and flag stay.
    if (!selector.selection().equals("") && TradeContext.current == null) {
      dispatcher = record;
      ready = true;
    }
  }
}
