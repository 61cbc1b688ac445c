package app.text;

public final class CellCounter extends CellBase
{
  public static int cellCount;

  static
  {
    Static.regClass( 19);
    cinitclone();
  }

  // After the first few updates, refresh the language cells when a language index is set
  public final void updateCells()
  {

    // Calls that see counts 0 through 5 skip refreshing, so it starts on the seventh call.
    if ( cellCount > 5)
      if ( Params.lookup( "indLanguage") >= 0)
      {
        CellPanel.refreshPrimary();
        CellPanel.languageCells.refreshSecondary();
      }
      else
      {
        CellPanel.refreshPrimary();
        CellPanel.defaultCells.refreshSecondary();
      }

    cellCount ++;

  }

  public static void cinitclone()
  {
  }

  public static void clears()
  {
    // Restarts that six-call delay.
    cellCount = 0;
  }
}
