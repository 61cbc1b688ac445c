package g;

public final class EventRouter
  implements EventListener
{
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
        this.dispatcher.dispatch(this.session.currentName(), this.payload);
        this.session.update("");
        this.status.current = Status.NONE;
      }
      break;
    case 8001: 
      this.session.resetPending();
      if (this.session.currentName().equals("")) {
        this.ready = false;
        this.dispatcher.notifyListeners();
      }
      break;
    }
  }
  
  public static void cinitclone() {}
  
  public static void clears() {
    instance = null;
  }
}
