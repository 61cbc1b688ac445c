/*
 * Returns from a text-entry screen to the main screen. A command labelled OK first passes the
 * box's current text to the input screen's save. Every command then shows the main screen, sets it
 * to full-screen mode and sets the input screen's fullScreen flag.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.Labels;
import app.MainMidlet;
import app.ScreenManager;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class InputCommandListener
implements CommandListener {
	// ===========================================================
	// Fields
	// ===========================================================
	
	private InputScreen screen;
	
	private final TextBox box;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	InputCommandListener(InputScreen screen, TextBox box)
	{ this.screen = screen; this.box = box; }
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	public final void commandAction(Command comm, Displayable disp)
	{
		// only the OK command hands the entered text over
		if(comm.getLabel().equals(Labels.OK))
		{
			screen.save(box.getString());
		}
		// This runs for every command, not just OK, so any other command leaves the screen without
		// saving.
		Display.getDisplay(MainMidlet.instance)
		.setCurrent(ScreenManager.mainScreen);
		((Canvas) ScreenManager.mainScreen)
		.setFullScreenMode (true);
		// The flag is set after the main canvas switches to full-screen mode, so the two agree.
		screen.fullScreen 	= 	true;
	}
}
