package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class CommandHandler implements CommandListener {
	private final TextBox textBox;
	private Controller controller;
	
	CommandHandler(Controller controller,TextBox textBox){
		this.controller = controller;
		this.textBox = textBox;
	}
	/**
	 * Every command ends the text entry; a command whose label is anything other than Labels.OK,
	 * such as a cancel, skips the submit but still returns to the canvas.
	 */
	public final void commandAction(Command command,Displayable displayable) {
		// Only the confirm command hands the entered text over
		if(command.getLabel().equals(Labels.OK)) {
			controller.submitText(textBox.getString());
		}
		
		// Return to the full-screen canvas
		Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
		((Canvas) ScreenManager.mainScreen).setFullScreenMode(true);
		// The flag is raised last, after the text is submitted and the canvas is back in
		// full-screen mode.
		controller.inputDone = true;
	}
}
