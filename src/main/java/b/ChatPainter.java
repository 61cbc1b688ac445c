package b;

import javax.microedition.lcdui.Graphics;

// Draws the chat label and its frame on a canvas.
public final class ChatPainter implements Renderable {

    public final void paint(Graphics graphics) {
        if (chatVisible) {
            // Frame drawn slightly larger than the chat box itself
            FrameRenderer.drawFrame(chatBox.x - 14, chatBox.y - 18, chatBox.width + 28, chatBox.height + 26, graphics);
            // Label sits 13 px above the box, within the frame's 18 px top margin.
            TextRenderer.font.drawString(graphics, new StringBuffer("Chat ").append(chatName).toString(), chatBox.x, chatBox.y - 13, 0);
            // Drawn after the frame so the box paints over it.
            chatBox.draw(graphics);
        }
    }
}
