/**
 * Public holder of a count and two Cell arrays, which start null.
 */
public final class CellLists {
public int cellCount; 
public Cell[] cells; 
public Cell[] counter; }
