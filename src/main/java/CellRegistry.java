public final class CellRegistry {

  private static CellMap           cellCount;

  static {
    Static.regClass(39);
    // Runs at class load, so the table exists before the first register or lookup.
    cinitclone();
  }

  /**
   Initializes some data structures.
   */

  public static void cinitclone()
	{
	  cellCount = new CellMap();
	}

  /**
   Registers a cell for subsequent use in object I/O.
   */

  public static void register(Cell cell)
	{
	  cellCount.put(new Short(cell.index), cell);
	}

  /**
   Returns the cell stored at index, or <code>null</code>.
   */

  public static Cell lookup(short index)
	{
	  return (Cell)cellCount.get(new Short(index));
	}

  /**
   Removes all stored cells.
   */

  public static void clears()
	{
	  // After this, register and lookup throw NullPointerException until cinitclone runs again.
	  cellCount = null;
	}

}

/* CellRegistry.java */
