package text;

public final class CellRegistry {
  static private CellMap table;

  static {
    Static.regClass(39);
    // Replaces the table with a new CellMap, dropping every cell registered before.
    cinitclone();
  }

  static public void cinitclone() {
    table = new CellMap();
  }

  // Cells are stored under their short key.
  static public void register(final Cell cell) {
    table.put(new Short(cell.key), cell);
  }

  static public Cell lookup(final short s) {
    return (Cell) table.get(new Short(s));
  }

  static public void clears() {
    // Once cleared, register and lookup throw NullPointerException until cinitclone runs again.
    table = null;
  }
}
