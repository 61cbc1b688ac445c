package app;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the chat panel as a framed box with a "Chat" title line, and only while the chat is open.
 */
public final class ChatView
        implements Renderable {

    public final void paint(Graphics graphics) {
        if (chatOpen) {
            // Frame around the chat box, with room for the title above it
            Painter.drawFrame(chatBox.x
                    - 14,
                    chatBox.y
                    - 18,
                    chatBox.width
                    + 28,
                    chatBox.height
                    + 26, graphics);
            // The title sits 13 pixels above the box, inside the 18-pixel top margin the frame
            // leaves.
            Assets.font.drawString(graphics,
                    new StringBuffer("Chat ")
                    .append(chatName)
                    .toString(),
                    chatBox.x,
                    chatBox.y
                    - 13, 0);
            // The box is painted after the frame and title, so its contents draw over them.
            chatBox.paint(graphics);
        }
    }
}
