package worker;

public final class Grid {
  public Cell[] cells;
  /**
   * Only 0 to 3 allocate cells; any other value leaves cells null.
   */
  public Grid(int kind){
    if(kind == 0)  this.cells = new Cell[8];
    if(kind == 1)  this.cells = new Cell[18];
    if(kind == 2)  this.cells = new Cell[10];
    if(kind == 3)  this.cells = new Cell[2];
  }
}
