/*
 * Raw Hashtable with final synchronized put, get, remove and clear that delegate to the
 * superclass.
 */
package app.settings;

import java.util.Hashtable;

public final class SettingsTable extends Hashtable
{
    /**
     * Takes a String key, so it overloads Hashtable.put(Object,Object); calls with Object-typed
     * keys reach the inherited method.
     */
    public final synchronized Object put(String key, Object value)
    { return super.put(key, value); }

    public final synchronized void clear()
    { super.clear(); }

    public final synchronized Object remove(Object key)
    { return super.remove(key); }

    public final synchronized Object get(String key)
    { return super.get(key); }
}
