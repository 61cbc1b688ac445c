/*
 * Subclasses Hashtable with final synchronized methods that each delegate to the superclass.
 */
import java.util.Hashtable;

public final class SyncTable extends Hashtable
{   
    /**
     * String-keyed overload, so calls with a non-String static key type reach Hashtable's own put
     * instead.
     */
    public final synchronized Object put(String key, Object value)
    {
        return super.put(key, value);
    }

    public final synchronized void clear()
    {
        super.clear();
    }

    public final synchronized Object remove(Object key)
    {
        return super.remove(key);
    }

    public final synchronized Object get(String key)
    {
        return super.get(key);
    }
}
