/*
 * Hashtable whose put and get take String keys; these overload, not replace, the inherited
 * Object-keyed versions, which stay callable.
 */
package app.trade2;

import java.util.Hashtable;

public final class Registry extends Hashtable {
  public final synchronized Object put(String key,Object value){
      return super.put(key,value);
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
