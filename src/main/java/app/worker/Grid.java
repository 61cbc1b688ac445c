package app.worker;

public final class Grid {

  public int depth;

  public int cellCount;
  public int level = 3;
  public int counter;

  public boolean description;

  public Grid(int depth, int cellCount) {
    this.depth = depth;
    // The counter starts equal to cellCount, while level keeps its default of 3.
    this.counter = cellCount;
    this.cellCount = cellCount;
    this.description = false;
  }
}
