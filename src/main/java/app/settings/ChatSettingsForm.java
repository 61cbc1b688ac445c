/*
 * Builds the auto chat settings form, where the user picks a chat mode and enters chat messages
 * and a delay, then saves them into the shared Defaults fields and storage. On save, the delay is
 * parsed, the mode index and trimmed text are stored, the text is split on "/" into the message
 * list, and the mode, text and delay are written as one record under "ChatSettings". Any command
 * then returns the display to the main screen.
 */
package app.settings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import app.Defaults;
import app.MainMidlet;
import app.ScreenManager;
import app.Storage;
import app.TextUtil;

import lib.Display;
import lib.Form;

/**
 * Màn hình cài đặt Auto Chat: chế độ chat, nội dung chat và quãng nghỉ.
 */
public final class ChatSettingsForm
        extends Form
        implements CommandListener {

    private final ChoiceGroup modeChoice;
    private final TextField messageField;
    private final TextField delayField;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");
        // Index 0 selects the auto sell default messages and index 1 selects the typed content;
        // this index is stored as defaultMode.
        append(modeChoice = new ChoiceGroup("Chế Độ Chat :", Choice.EXCLUSIVE, new String[]{
                "Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"
        }, null));
        append(messageField = new TextField("Nhập Nội Dung Chat  :", Defaults.defaultChatText, 1024, TextField.ANY));
        append(delayField = new TextField("Quãng Nghỉ (tính giây):",
                String.valueOf(Defaults.defaultDelay),
                9, TextField.NUMERIC));
        append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");
        addCommand(saveCommand = new Command("Lưu", Command.OK, 0));
        addCommand(new Command("Hủy", Command.EXIT, 0));
        setCommandListener(this);
        // Defaults.defaultMode must be 0 or 1, otherwise setSelectedIndex throws
        // IndexOutOfBoundsException.
        modeChoice.setSelectedIndex(Defaults.defaultMode, true);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            try {
                // The numeric field allows at most 9 digits, so parseLong cannot overflow, but an
                // empty field throws and the delay becomes 6000.
                Defaults.defaultDelay = Long.parseLong(delayField.getString().trim());
            } catch (NumberFormatException e) {
                Defaults.defaultDelay = 6000L;
            }
            Defaults.defaultMode = (byte) modeChoice.getSelectedIndex();
            // Các tin nhắn được tách bằng dấu "/"
            Defaults.chatMessages = TextUtil.split(Defaults.defaultChatText = messageField.getString().trim(), "/");
            // The record layout is a mode byte, a UTF text and a long delay, and any reader must
            // use this order; 1024 characters at up to 3 bytes each (3072) stay under the writeUTF
            // limit.
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            try {
                dos.writeByte(Defaults.defaultMode);
                dos.writeUTF(Defaults.defaultChatText);
                dos.writeLong(Defaults.defaultDelay);
                dos.flush();
                bos.flush();
                Storage.save("ChatSettings",
                        bos.toByteArray());
            } catch (final IOException ex) {
            } finally {
                try {
                    bos.close();
                    dos.close();
                } catch (final IOException ex) {
                }
            }
            ScreenManager.showMessage("Đã lưu cài đặt");
        }
        // Runs for both Lưu and Hủy, so Hủy leaves Defaults unchanged.
        Display.getDisplay(MainMidlet.instance).setCurrent(
                ScreenManager.mainScreen);
    }
}
