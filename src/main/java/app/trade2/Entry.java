package app.trade2;

final public class Entry {
	
    public Unit unit;
    public int count;
    public int value;
    public short code;
    
    static {
        // register this class under id 13 before first use
        Static.regClass(13);
        cinitclone();
    }
    
    /**
     * Takes the unit from the shared items table at index consti, so items must be filled first;
     * value is kept divided by 1000 and truncated, so 2500 becomes 2.
     */
    public Entry( byte consti, int cnt, int v, short cod )
    {
        unit  = items[consti];
        count = cnt;
        value = v / 1000;
        code  = cod;
    }
    
    public static void cinitclone() {
    }
    
    /**
     * Until items is assigned again, any new Entry throws NullPointerException.
     */
    public static void clears() {
        items = null;
    }
    
    public static Unit items[];
}
