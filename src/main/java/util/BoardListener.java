/*
 * Declares four callbacks: one receives the added cell, three take no arguments.
 */
package util;

public interface BoardListener {

  public void onCellAdded(Cell cell);

  public void onCellsCleared();

  public void onCellsResized();

  public void onCellsChanged();
}
