package text;

public final class CellRegistry {
  static private CellMap cellCount;

  static {
    Static.regClass(39);
    cinitclone();
  }

  static public void cinitclone() {
    // Replaces the map, dropping every registered cell.
    cellCount = new CellMap();
  }

  // Cells are stored under their short key.
  static public void register(final Cell cell) {
    cellCount.put(new Short(cell.key), cell);
  }

  static public Cell lookup(final short s) {
    return (Cell) cellCount.get(new Short(s));
  }

  static public void clears() {
    // Afterwards register and lookup fail until cinitclone runs again.
    cellCount = null;
  }
}
