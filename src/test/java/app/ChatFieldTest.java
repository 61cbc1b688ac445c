/*
 * Drives the canvas chat field through the Emulator as a user would, by firing command labels on
 * the current screens. Each test starts from a freshly opened chat with the name An, types text
 * through a TextBox, and then checks the shared received list and the input's text. The cases
 * cover sending and a repeated send, the clear key, a clear message on a field without a chat, and
 * prepare calls that must keep the earlier record.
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

import d.Binding;
import d.Record;
import d.TaskHandler;
import host.GameCanvas;

public class ChatFieldTest {

    private GameCanvas canvas;
    private TaskHandler chat;

    @Before
    public void openTheChatFromTheCanvas() throws Exception {
        Emulator.start();
        canvas = (GameCanvas) ScreenManager.mainScreen;
        chat = canvas.chat;
        Display.getDisplay(MainMidlet.instance).setCurrent(canvas);
        chat.active = false;
        chat.record = null;
        chat.lastRun = 0;
        chat.input.setText("");
        canvas.received.removeAllElements();
        Emulator.fire(Emulator.current(GameCanvas.class), "Chat");
        assertTrue(chat.active);
        assertEquals("An", chat.name);
    }

    /**
     * The Nhập chữ command opens a TextBox, its string is set and OK hands it back, then the
     * current GameCanvas is looked up again.
     */
    private void type(String text) throws Exception {
        Emulator.fire(canvas, "Nhập chữ");
        TextBox box = (TextBox) Emulator.current(TextBox.class);
        box.setString(text);
        Emulator.fire(box, Labels.OK);
        Emulator.current(GameCanvas.class);
    }

    @Test
    public void theTypedTextIsSentOnceASecond() throws Exception {
        type("xin chào");
        Emulator.fire(canvas, "Gửi");
        assertEquals(1, canvas.received.size());
        assertEquals("> An: xin chào", canvas.received.elementAt(0));
        assertEquals("", chat.input.getText());
        // A second send straight after the first is not delivered: the count stays 1 and the typed
        // text stays in the input.
        type("lần hai");
        Emulator.fire(canvas, "Gửi");
        assertEquals(1, canvas.received.size());
        assertEquals("lần hai", chat.input.getText());
    }

    @Test
    public void clearTakesACharacterAndClosesWhenTheInputIsEmpty() throws Exception {
        type("ab");
        Emulator.fire(canvas, "Xóa");
        assertEquals("a", chat.input.getText());
        assertTrue(chat.active);
        // With the input now empty, the clear key closes the chat instead and posts Chat closed.
        Emulator.fire(canvas, "Xóa");
        assertFalse(chat.active);
        assertEquals("Chat closed", canvas.received.elementAt(0));
    }

    @Test
    public void clearOnAFieldThatHoldsNoChatOnlyClosesIt() {
        TaskHandler field = new TaskHandler();
        field.active = true;
        // A bare TaskHandler holds no record; message 8001 only turns its active flag off.
        field.onMessage(8001, null);
        assertFalse(field.active);
    }

    @Test
    public void anEmptySelectionOrAnOpenDialogKeepsTheEarlierChat() {
        Record other = new Record() {
            public void submit(String text, String to) {
            }

            public void cancel() {
            }
        };
        // Neither prepare call replaces the canvas record: first index 7, then index 0 while
        // Binding.value is set.
        chat.prepare(7, other, "Bình");
        assertSame(canvas, chat.record);
        // A non-null Binding.value stands for an open dialog; the finally block restores null so
        // later tests start without it.
        Binding.value = "hộp thoại";
        try {
            chat.prepare(0, other, "Bình");
        } finally {
            Binding.value = null;
        }
        assertSame(canvas, chat.record);
    }
}
