/*
 * Opens the text box through the canvas's "Nhập chữ" command and checks both ways of leaving it.
 * OK hands the typed text to the chat input and Cancel keeps the old text. Both go back to the
 * canvas in full-screen mode with the input marked closed.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

import host.GameCanvas;

public class TextEntryTest {

    private GameCanvas canvas;
    private TextBox box;

    @Before
    public void openTheBoxFromTheCanvas() throws Exception {
        Emulator.start();
        canvas = (GameCanvas) ScreenManager.mainScreen;
        Display.getDisplay(MainMidlet.instance).setCurrent(canvas);
        // The old text is set first so the box can be shown to start with it and so Cancel can be
        // told apart from OK.
        canvas.chat.input.text = "cũ";
        Emulator.fire(Emulator.current(GameCanvas.class), "Nhập chữ");
        box = (TextBox) Emulator.current(TextBox.class);
        // Full-screen mode is switched off here so the later fullScreen checks prove that closing
        // the box turned it back on.
        canvas.setFullScreenMode(false);
        assertEquals("cũ", box.getString());
        assertFalse(canvas.chat.input.textInputClosed);
        box.setString("xin chào");
    }

    @Test
    public void confirmHandsTheTextToItsOwner() throws Exception {
        Emulator.fire(box, Labels.OK);
        assertEquals("xin chào", canvas.chat.input.text);
        assertSame(canvas, Emulator.current(GameCanvas.class));
        assertTrue(Emulator.fullScreen(canvas));
        assertTrue(canvas.chat.input.textInputClosed);
    }

    @Test
    public void cancelHandsNoTextOver() throws Exception {
        Emulator.fire(box, Labels.CANCEL);
        assertEquals("cũ", canvas.chat.input.text);
        assertSame(canvas, Emulator.current(GameCanvas.class));
        assertTrue(Emulator.fullScreen(canvas));
        assertTrue(canvas.chat.input.textInputClosed);
    }
}
