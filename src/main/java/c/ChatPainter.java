package c;

import javax.microedition.lcdui.Graphics;

public final class ChatPainter implements Drawable {

    public final void paint(Graphics g) {
        if (visible) {
            // frame around the chat box, then its caption above it
            Panels.drawFrame(chatBox.x - 14, chatBox.y - 18, chatBox.width + 28, chatBox.height + 26, g);
            Fonts.main.drawLabel(g,
                    new StringBuffer("Chat ")
                    .append(title)
                    .toString(),
                    chatBox.x,
                    chatBox.y - 13, 0);
            // The box is painted last, so it lies on top of the frame.
            chatBox.paint(g);
        }
    }
}
