/*
 * Declares one paint method that draws onto the given Graphics context.
 */
package c;

import javax.microedition.lcdui.Graphics;

public interface Drawable {

    void paint(Graphics g);
}
