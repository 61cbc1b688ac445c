package app;

public final class CellWatcher implements Runnable {

  private final int slotIndex;

  CellWatcher(final int slotIndex) {
    this.slotIndex = slotIndex;
  }

  @Override
  public final void run() {
    Source.refresh();
    final Reading reading;
    // A null reading ends the run after refreshing.
    if ((reading = Source.read(13)) != null) {
      // Move the origin when the reading is more than 22 units away from it
      if (Math.abs(reading.x - Reading.origin().x) > 22 || Math.abs(reading.y - Reading.origin().y) > 22) {
        Reading.origin().setPosition(reading.x, reading.y);
      }
      Panel.getPanel().refresh();
      Cells.update();
      // Draws only when slotIndex is a valid index into the current cells and not already
      // selected.
      if (Selection.index != this.slotIndex && this.slotIndex >= 0 && this.slotIndex < Source.current().cells.length) {
        Panel.getPanel().setCells(this.slotIndex, -1);
        Screen.draw();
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
