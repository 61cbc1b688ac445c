/*
 * Routes a text box's commands back to its requester: the text is forwarded only for OK, while any
 * command restores the full-screen main canvas and marks the input closed.
 */
package d;

import app.Labels;
import app.MainMidlet;
import app.ScreenManager;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class TextBoxListener implements javax.microedition.lcdui.CommandListener {

	private final TextBox textBox;

	private TextRequester requester;

TextBoxListener(TextRequester owner, TextBox box) {
requester = owner;
textBox = box;
}

public final void commandAction(javax.microedition.lcdui.Command command, javax.microedition.lcdui.Displayable d) {
	// only the confirm command hands the entered text back
	if(command.getLabel().equals(Labels.OK))
requester.onTextEntered(textBox.getString())
;
// Runs for every command, so cancelling also leaves the text box.
Display.getDisplay(MainMidlet.instance)
.setCurrent(ScreenManager.mainScreen);
((Canvas) ScreenManager.mainScreen).setFullScreenMode(true);
requester.textInputClosed = true;
}
}
