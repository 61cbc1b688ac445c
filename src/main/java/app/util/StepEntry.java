package app.util;

public final class StepEntry {

  /**
   * Informacje na temat krokow.
   */
  public static StepInfo[] steps;

  public  int points;

  /**
   * Pozostala ilosc sekund.
   */
  public  int counter;

  public  short cellCount;

  /**
   * Krok wybrany z tablicy {@link #steps}.
   */
  public  StepInfo step;

  static {
    Static.regClass(13);
    cinitclone();
  }

  public static void cinitclone() {}

  /**
   * Czyscimy rzeczy
   */
  public static void clears() {
    steps = null;
  }

  public StepEntry(byte index, int pts, int timeLeft, short total) {
    // Fails if steps was cleared or index is outside its bounds.
    step = steps[index];
    points = pts;
    // Milliseconds truncate to whole seconds, so 2999 gives 2.
    counter = timeLeft / 1000;
    cellCount = total;
  }
}
