package b;

import java.util.Hashtable;

/** A Hashtable keyed by strings, with synchronized final accessors. */
public final class Registry extends Hashtable {
    /** Add or replace an entry. */
    public final synchronized Object put(String key, Object value) {
        // This overloads Hashtable.put rather than overriding it, so calls with Object-typed keys
        // skip this method. Null keys or values throw NullPointerException.
        return super.put(key, value);
    }

    /** Wipe every registered entry. */
    public final synchronized void clear() {
        super.clear();
    }

    /** Drop a single entry by key. Returns the removed value or null. */
    public final synchronized Object remove(Object key) {
        return super.remove(key);
    }

    /** Look up an entry by key. Returns the registered value or null. */
    public final synchronized Object get(String key) {
        // This overloads get(Object), and a null key throws NullPointerException.
        return super.get(key);
    }
}
