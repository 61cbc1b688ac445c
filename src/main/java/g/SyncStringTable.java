/*
 * Hashtable storing objects under string keys, with put, get, remove and clear as final
 * synchronized wrappers.
 */
package g;

import java.util.Hashtable;

public final class SyncStringTable extends Hashtable {

  /**
   * Takes a String key, so it overloads the inherited put rather than overriding it.
   */
  public final synchronized Object put( String key, Object value ){
    return super.put( key, value );
  }

  @Override
  public final synchronized void clear(){
    super.clear();
  }

  @Override
  public final synchronized Object remove( Object key ){
    return super.remove( key );
  }
  
  public final synchronized Object get( String key ){
    return super.get( key );
  }
}
