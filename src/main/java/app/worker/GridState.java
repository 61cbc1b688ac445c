package app.worker;

public final class GridState {

  public int depth;
  
  public int cellCount;
  /**
   * Unlike Grid's level, this has no initializer, so it starts at zero.
   */
  public int level;
  public int counter;
}
