/*
 * Keeps one static table of cell entries, keyed by their boxed short id, which is built when the
 * class loads.
 */
package app.util;

/**
 * Static registry of entries keyed by their short id.
 */
public final class Grid {

  public static CellTable cells;

  public static void cinitclone() {
    cells = new CellTable();
  }

  public static void putCell(CellEntry iCell){
    cells.put(new Short(iCell.id), iCell);
  }

  public static CellEntry getCell(short iCode) {
    return (CellEntry) cells.get(new Short(iCode));
  }

  public static short getCode(short iCode) {
    return getCell(iCode).code;
  }

  /**
   * Drops the table, so cinitclone must run again before any put or get.
   */
  public static void clears() {
    cells=null;
  }

  static{ 
	  Static.regClass(40);
	  cinitclone();
  }
}
