package d;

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

public final void commandAction(javax.microedition.lcdui.Command l, javax.microedition.lcdui.Displayable d) {
	// only the confirm command hands the entered text back
	if(l.getLabel().equals(Labels.confirm))
requester.onTextEntered(textBox.getString())
;
// Any command, including cancel, closes the box and returns to the full-screen game canvas.
Display.getDisplay(MainMidlet.instance)
.setCurrent(Game.canvas);
((Canvas) Game.canvas).setFullScreenMode(true);
// Set last, after the entered text is handed back.
requester.textInputClosed = true;
}
}
