package worker;

import javax.microedition.lcdui.Image;

public final class Cache {
  /**
   * Image stays null until a caller sets it; value starts at zero.
   */
  public Image image = null;
  public long value = 0L;
  // Creation time of this entry.
  public long sort = System.currentTimeMillis();
}
