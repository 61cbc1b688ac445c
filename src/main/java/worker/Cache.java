package worker;

import javax.microedition.lcdui.Image;

public final class Cache {
  /**
   * Image stays null until a caller sets it; elapsed starts at zero.
   */
  public Image image = null;
  public long elapsed = 0L;
  // Creation time of this entry.
  public long createdAt = System.currentTimeMillis();
}
