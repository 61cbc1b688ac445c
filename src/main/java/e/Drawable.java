/*
 * Declares one draw method that renders onto the given Graphics context.
 */
package e;

import javax.microedition.lcdui.Graphics;

public interface Drawable {

    void draw(Graphics g);
}
