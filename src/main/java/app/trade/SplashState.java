/*
 * Holds a splash logo, an elapsed counter and its creation timestamp in milliseconds.
 */
package app.trade;

import javax.microedition.lcdui.Image;

public final class SplashState {
  public Image logo = null;
  public long elapsed = 0, startedAt = System.currentTimeMillis();
}
