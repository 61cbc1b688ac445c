package app.worker;

import app.trade.Cell;

public final class CellSelectTask
  implements Runnable
{
  private final int slotIndex;
  
  CellSelectTask(int slotIndex)
  {
    this.slotIndex = slotIndex;
  }
  
  public final void run()
  {
    Cell cell;
    CellRepository.reset();
    // Without that cell, nothing else runs.
    if ((cell = CellRepository.getCell(13)) != null)
    {
      // move the origin along when the cell is too far away from it
      if ((Math.abs(cell.row - Cell.origin().row) > 22) || (Math.abs(cell.col - Cell.origin().col) > 22))
      {
        Cell.origin().move(cell.row, cell.col);
      }
      Controller.get().refresh();
      Display.update();
      // Selects only a new slot within the slots bounds; a negative or too-large index leaves the
      // selection alone.
      if ((Session.selectedIndex != this.slotIndex) && (this.slotIndex >= 0) && (this.slotIndex < CellRepository.reset().slots.length))
      {
        Controller.get().select(this.slotIndex, -1);
        Screen.redraw();
        try {
          Thread.sleep(100L);
          return;
        } catch (InterruptedException e) {
          e.printStackTrace();
          return;
        }
      }
      return;
    }
  }
}
