/*
 * Extends a raw Hashtable whose methods shown here are final and synchronized and delegate
 * straight to the parent.
 */
package j;

import java.util.Hashtable;

// Hashtable with String-keyed accessors
public final class SyncTable extends Hashtable {
    /**
     * This overloads rather than overrides put; a call with a non-String key still reaches the
     * inherited Hashtable method, and get behaves the same way.
     */
    public final synchronized Object put(String key, Object val) {
        return super.put(key, val);
    }
    public final synchronized void clear() {
        super.clear();
    }
    public final synchronized Object remove(Object key) {
        return super.remove(key);
    }
    public final synchronized Object get(String key) {
        return super.get(key);
    }
}
