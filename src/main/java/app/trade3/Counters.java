package app.trade3;

/**
 * Final holder of four public int counters, each starting at zero.
 */
public final class Counters {
  public int counter;
  public int secondCounter;
  public int thirdCounter;
  public int fourthCounter;
}
