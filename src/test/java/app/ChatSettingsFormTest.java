/*
 * Tests the auto chat settings form end to end. setUp seeds Defaults with old values and stores a
 * one-byte ChatSettings record; openFromTheCanvas opens the form with the Auto Chat command and
 * fills its mode choice and two text fields; record builds the bytes a save is expected to store.
 * Saving must trim the text, split it on slashes, parse the pause, store a record and show a
 * confirmation; cancelling must change nothing; Defaults.load must read a saved record, or keep
 * its values when the store is gone.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import host.GameCanvas;

public class ChatSettingsFormTest {

    private ChatSettingsForm form;

    @Before
    public void setUp() {
        Emulator.start();
        Defaults.defaultMode = 0;
        Defaults.defaultChatText = "old";
        Defaults.defaultDelay = 5L;
        Defaults.chatMessages = new String[] {"old"};
        // A one-byte record that cancelChangesNothing expects to find untouched and that every
        // other save must overwrite.
        Storage.save("ChatSettings", new byte[] {9});
    }

    private void openFromTheCanvas(int mode, String text, String pause) throws Exception {
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
        Emulator.fire(Emulator.current(GameCanvas.class), "Auto Chat");
        form = (ChatSettingsForm) Emulator.current(ChatSettingsForm.class);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(mode, true);
        ((TextField) form.get(1)).setString(text);
        ((TextField) form.get(2)).setString(pause);
    }

    /**
     * Mirrors the stored layout: one byte of mode, the text as modified UTF-8 after a two-byte
     * length, then the pause as an eight-byte long.
     */
    private static byte[] record(int mode, String text, long pause) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(mode);
        out.writeUTF(text);
        out.writeLong(pause);
        return bytes.toByteArray();
    }

    @Test
    public void saveAppliesAndStoresTheSettingsAndReturns() throws Exception {
        // Leading and trailing spaces are trimmed before saving, and the slash splits the text
        // into two messages.
        openFromTheCanvas(1, " chào/bán đồ ", "12");
        Emulator.fire(form, "Lưu");
        assertEquals(1, Defaults.defaultMode);
        assertEquals("chào/bán đồ", Defaults.defaultChatText);
        assertArrayEquals(new String[] {"chào", "bán đồ"}, Defaults.chatMessages);
        assertEquals(12L, Defaults.defaultDelay);
        assertArrayEquals(record(1, "chào/bán đồ", 12L), Storage.load("ChatSettings"));
        // A save shows an alert with the confirmation text; dismissing it must bring back the main
        // canvas.
        Alert saved = (Alert) Emulator.current(Alert.class);
        assertEquals("Đã lưu cài đặt", saved.getString());
        Emulator.fire(saved, Alert.DISMISS_COMMAND.getLabel());
        assertSame(ScreenManager.mainScreen, Emulator.current(GameCanvas.class));
    }

    @Test
    public void anEmptyPauseFallsBackTo6000() throws Exception {
        // An empty pause field is both applied and stored as 6000.
        openFromTheCanvas(0, "a", "");
        Emulator.fire(form, "Lưu");
        assertEquals(6000L, Defaults.defaultDelay);
        assertArrayEquals(record(0, "a", 6000L), Storage.load("ChatSettings"));
    }

    @Test
    public void cancelChangesNothing() throws Exception {
        openFromTheCanvas(1, "new", "7");
        Emulator.fire(form, "Hủy");
        assertEquals(0, Defaults.defaultMode);
        assertEquals("old", Defaults.defaultChatText);
        assertEquals(5L, Defaults.defaultDelay);
        assertArrayEquals(new byte[] {9}, Storage.load("ChatSettings"));
        assertSame(ScreenManager.mainScreen, Emulator.current(GameCanvas.class));
    }

    @Test
    public void aNewStartTakesTheSavedRecord() throws Exception {
        Storage.save("ChatSettings", record(1, "x//y", 30L));
        Defaults.load();
        assertEquals(1, Defaults.defaultMode);
        assertEquals("x//y", Defaults.defaultChatText);
        // The doubled slash gives an empty middle message, so splitting keeps empty parts.
        assertArrayEquals(new String[] {"x", "", "y"}, Defaults.chatMessages);
        assertEquals(30L, Defaults.defaultDelay);
    }

    @Test
    public void withoutARecordTheStartKeepsTheSettings() throws Exception {
        // With the store deleted, load leaves the values setUp put into Defaults.
        RecordStore.deleteRecordStore("ChatSettings");
        Defaults.load();
        assertEquals("old", Defaults.defaultChatText);
        assertEquals(5L, Defaults.defaultDelay);
    }
}
