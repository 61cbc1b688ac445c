/*
 * Keeps a static registry of CellCountEntry objects keyed by their short code, boxed as Short for
 * the LookupTable.
 */
package g;

public final class CellCountTable
{
	static { Static.regClass( 39 ); cinitclone(); }



	public static void cinitclone()
	{
		table = new LookupTable();
	}



	public static void register( CellCountEntry ccEntry )
	{
		table.put( new Short( ccEntry.code ), ccEntry );
	}




	public static CellCountEntry find( short codeWord ){
		return (CellCountEntry)table.get( new Short( codeWord ) );
  }



	public static void clears( )
	{
		// After this, register and find throw NullPointerException until cinitclone creates a new
		// table.
		table = null;
	}





	// data
	private static LookupTable table;
}
