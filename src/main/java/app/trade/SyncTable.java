/*
 * Hashtable with String-keyed put and get overloads; each listed method locks on the table itself.
 */
package app.trade;

import java.util.Hashtable;

public final class SyncTable
extends Hashtable {
    public final synchronized Object put(final String key, final Object data) { return super.put(key, data); }
    public final synchronized void clear() { super.clear(); }
    /**
     * The argument is matched as a key; returns the removed value, or null if absent.
     */
    public final synchronized Object remove(final Object data) { return super.remove(data); }
    public final synchronized Object get(final String key) { return super.get(key); }
}
