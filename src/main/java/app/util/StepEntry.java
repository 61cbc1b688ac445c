package app.util;

public final class StepEntry {

  /**
   * Informacje na temat krokow.
   */
  public static StepInfo[] depth;

  public  int points;

  /**
   * Pozostala ilosc sekund.
   */
  public  int counter;

  public  short cellCount;

  /**
   * Krok wybrany z tablicy {@link #depth}.
   */
  public  StepInfo description;

  static {
    Static.regClass(13);
    cinitclone();
  }

  public static void cinitclone() {}

  /**
   * Czyscimy rzeczy
   */
  public static void clears() {
    depth = null;
  }

  public StepEntry(byte nLines, int pts, int timeLeft, short total) {
    // Fails if depth was cleared or nLines is outside its bounds.
    description = depth[nLines];
    points = pts;
    // Milliseconds truncate to whole seconds, so 2999 gives 2.
    counter = timeLeft / 1000;
    cellCount = total;
  }
}
