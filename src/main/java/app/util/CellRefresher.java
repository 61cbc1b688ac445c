/*
 * Counts update() calls in the static cellCount, and clears() sets the count back to zero. Once
 * enough calls are counted, each call resets Views, then applies primaryView when Lookup finds
 * indLanguage and fallbackView otherwise.
 */
package app.util;

public final class CellRefresher
  extends CellBase
{
  public static int cellCount;
  
  public final void update()
  {
    // Does nothing until more than five updates have been counted
    if (cellCount > 5)
    {
      if (Lookup.indexOf("indLanguage") >= 0) {
        Views.reset();
        Views.primaryView.apply();
      } else {
        Views.reset();
        Views.fallbackView.apply();
      }
    }
    // The count rises after the check, so the seventh call is the first to switch views.
    cellCount += 1;
  }
  
  public static void cinitclone()
  {
    
    
  }
  
  public static void clears()
  {
    cellCount = 0;
  }
  
  static
  {
    Static.regClass(19);cinitclone();
  }
}
