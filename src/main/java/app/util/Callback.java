/*
 * Single-method callback receiving an integer event code plus an arbitrary data object.
 */
package app.util;

public interface Callback {
  void handle(int event, Object data);
}
