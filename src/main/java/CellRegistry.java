public final class CellRegistry {

  private static CellMap           table;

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
	  table = new CellMap();
	}

  /**
   Registers a cell for subsequent use in object I/O.
   */

  public static void register(Cell cell)
	{
	  table.put(new Short(cell.index), cell);
	}

  /**
   Returns the cell stored at index, or <code>null</code>.
   */

  public static Cell lookup(short index)
	{
	  return (Cell)table.get(new Short(index));
	}

  /**
   Removes all stored cells.
   */

  public static void clears()
	{
	  // After this, register and lookup throw NullPointerException until cinitclone runs again.
	  table = null;
	}

}

/* CellRegistry.java */
