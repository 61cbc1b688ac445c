/*
 * Hashtable subclass adding final synchronized put, get, remove and clear that delegate to the
 * superclass.
 */
package app.util;

import java.util.Hashtable;

public final class SyncTable extends Hashtable {
  public final synchronized Object put(String key,Object value) {
    return super.put(key,value);
  }
  public final synchronized void clear() {
    super.clear();
  }
  public final synchronized Object remove(Object key) {
    return super.remove(key);
  }
  /**
   * Overload taking a String key; inherited get(Object) stays available.
   */
  public final synchronized Object get(String key) {
    return super.get(key);
  }
}
