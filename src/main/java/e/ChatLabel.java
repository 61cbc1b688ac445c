package e;

import javax.microedition.lcdui.Graphics;

public final class ChatLabel implements Drawable {

    public final void draw(Graphics g) {
        if (visible) {
            // Background is padded beyond the label's bounds on every side.
            Backdrop.drawBackground(bounds.x - 14, bounds.y - 18, bounds.width + 28, bounds.height + 26, g);
            // Caption sits in the 18-pixel top padding, above the border.
            Fonts.standard.drawText(g, new StringBuffer("Chat ").append(labelIndex).toString(), bounds.x, bounds.y - 13, 0);
            // Drawn last so the backdrop cannot cover it.
            bounds.drawBorder(g);
        }
    }
}
