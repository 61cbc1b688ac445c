package app;

import javax.microedition.lcdui.Graphics;

public final class ChatLabel implements Painter
{
	public final void paint( Graphics g )
	{
		if( isVisible )
		{
			// frame around the chat area, with its caption just above it
			FrameDrawer.drawFrame( base.x - 14, base.y - 18, base.width + 28, base.height + 26, g );
			Fonts.defaultFont.drawText( g, "Chat " + name, base.x, base.y - 13, 0 );
			// Drawn last, so it paints over the frame.
			base.draw( g );
		}
	}
}
