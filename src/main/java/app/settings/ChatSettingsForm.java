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
        append(modeChoice = new ChoiceGroup("Chế Độ Chat :", Choice.EXCLUSIVE, new String[]{
                "Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"
        }, null));
        append(messageField = new TextField("Nhập Nội Dung Chat  :", Config.chatText, 1024, TextField.ANY));
        // At most 9 digits, so parseLong never overflows.
        append(delayField = new TextField("Quãng Nghỉ (tính giây):",
                String.valueOf(Config.chatDelay),
                9, TextField.NUMERIC));
        append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");
        addCommand(saveCommand = new Command("Lưu", Command.OK, 0));
        addCommand(new Command("Hủy", Command.EXIT, 0));
        setCommandListener(this);
        // Config.chatMode must be 0 or 1, otherwise setSelectedIndex throws
        // IndexOutOfBoundsException.
        modeChoice.setSelectedIndex(Config.chatMode, true);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            try {
                Config.chatDelay = Long.parseLong(delayField.getString().trim());
            } catch (NumberFormatException e) {
                // Empty or non-numeric input stores 6000 instead of keeping the old value.
                Config.chatDelay = 6000L;
            }
            Config.chatMode = (byte) modeChoice.getSelectedIndex();
            // Các tin nhắn được tách bằng dấu "/"
            Config.chatMessages = TextUtil.split(Config.chatText = messageField.getString().trim(), "/");
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            try {
                // Field order is the record layout: mode byte, UTF text, then delay long. Whatever
                // reads "ChatSettings" must read them in this same order.
                dos.writeByte(Config.chatMode);
                dos.writeUTF(Config.chatText);
                dos.writeLong(Config.chatDelay);
                dos.flush();
                bos.flush();
                // If writing fails, the new values still apply in memory and the saved message is
                // still shown.
                Record.writeRecord("ChatSettings",
                        bos.toByteArray());
            } catch (final IOException ex) {
            } finally {
                try {
                    bos.close();
                    dos.close();
                } catch (final IOException ex) {
                }
            }
            GameScreen.showInfo("Đã lưu cài đặt");
        }
        // Both Save and Cancel return to the game screen.
        Display.getDisplay(MainMidlet.instance).setCurrent(
                GameScreen.instance);
    }
}
