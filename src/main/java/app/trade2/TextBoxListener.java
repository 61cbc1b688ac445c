package app.trade2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.Labels;
import app.MainMidlet;
import app.ScreenManager;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class TextBoxListener implements CommandListener {

	final private TextBox textBox;
	private TradeStringHandler handler;

	TextBoxListener(TradeStringHandler handler, TextBox textbox) {
		this.handler = handler;
		textBox = textbox;
	}

	final public void commandAction(Command c, Displayable d) {

		// Commands are matched by label; only OK passes the text on, and any other command
		// discards it.
		if (c.getLabel().equals(Labels.OK)) {
			handler.handleInput(textBox.getString());
		}

		// Any command returns to the full-screen canvas
		Display.getDisplay(
			MainMidlet.instance
		).setCurrent(
			ScreenManager.mainScreen
		);
		((Canvas) ScreenManager.mainScreen
		).setFullScreenMode(true);

		// Set last, after any submitted text is handled and the canvas is shown again.
		handler.inputClosed = true;
	}

}
