/*
 * Declares a single paint method that draws onto a given Graphics.
 */
package b;

import javax.microedition.lcdui.Graphics;

public interface Renderable {

    void paint(Graphics graphics);
}
