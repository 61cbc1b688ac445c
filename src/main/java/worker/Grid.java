package worker;

public final class Grid {
  public Cell[] cellCount;
  /**
   * Only 0 to 3 allocate cells; any other value leaves cellCount null.
   */
  public Grid(int numOfCells){
    if(numOfCells == 0)  this.cellCount = new Cell[8];
    if(numOfCells == 1)  this.cellCount = new Cell[18];
    if(numOfCells == 2)  this.cellCount = new Cell[10];
    if(numOfCells == 3)  this.cellCount = new Cell[2];
  }
}
