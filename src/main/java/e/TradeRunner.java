package e;

public final class TradeRunner
  implements Runnable
{
  private final TradeRequest source;
  
  TradeRunner(final TradeRequest source) {
    this.source = source;
  }
  
  /**
   * A count of zero or less dispatches nothing, and the pause also follows the final dispatch.
   */
  @Override
  public final void run() {
    // Repeat the action up to the requested count while entries remain, pausing 20 ms between steps
    for (int i = 0; i < source.count && ActionQueue.getInstance().size() > 0; i++) {
      Dispatcher.getInstance().dispatch(Actions.TRADE);
      try {
        Thread.sleep(20L);
      } catch (InterruptedException ignored) {}
    }
  }
}
