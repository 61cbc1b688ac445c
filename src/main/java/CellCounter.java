/**
 * Counts advance calls in one static counter shared by all instances, and redraws a view once the
 * count exceeds five, until clears resets it to zero.
 */
public final class
CellCounter
  extends CounterBase
{
  public static int
  cellCount;

  static
  {
    Static.regClass (19);
    cinitclone ();
  }

  public final void
  advance ()
  {
    // Tested before the increment, so starting from zero the seventh call is the first to redraw.
    if (cellCount > 5)
    {
      // A negative language setting falls back to the default view.
      if (Settings.getInt ("indLanguage") >= 0)
      {
        Renderer.refresh ();
        Renderer.languageView.draw ();
      }
      else
      {
        Renderer.refresh ();
        Renderer.defaultView.draw ();
      }
    }
    cellCount ++;
  }

  public static void
  cinitclone ()
  {
  }

  public static void
  clears ()
  {
    cellCount = 0;
  }
}
