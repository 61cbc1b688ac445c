/*
 * Contract for accepting string key and value pairs, and for resetting.
 */
package cell;

public interface CellSink {
  void add(String key, String value);

  void reset();
}
