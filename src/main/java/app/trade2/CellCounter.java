/*
 * Declares a final cell handler whose fields include a CellCount built with a reference to this
 * handler.
 */
package app.trade2;

final public class CellCounter implements CellHandler {
	
	private long offset = 0;

	public boolean active = false;

	private static CellCounter instance;

	public CellTracker tracker;
	
	public CellEntry entries;
	
	/**
	 * The last argument is the inclusive span between the two bounds, so bounds 0 and 9 give 10.
	 */
	public CellCount cellCount = new CellCount(CountMode.DEFAULT, 
    this, 8000, 1, 
    UpperBound.VALUE
    - LowerBound.VALUE 
    + 1);

	
}
