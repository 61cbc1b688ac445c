/*
 * Callback for storing an arbitrary object at an integer index.
 */
package g;

public interface Setter {
  public void set( int index, Object value );
}
