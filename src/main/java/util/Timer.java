/*
 * Holds an image that starts null, an elapsed count and createdAt, which records construction time
 * in epoch milliseconds.
 */
package util;

import javax.microedition.lcdui.Image;

public final class Timer {

	public Image image = null;
	public long elapsed = 0;
	public long createdAt = System.currentTimeMillis();


}
