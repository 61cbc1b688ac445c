/*
 * Lets the user choose a chat mode, the chat text and a delay, then on save copies them into the
 * shared static fields of Defaults that other code reads. The text is split on '/' into the
 * message list, and the mode, text and delay are written as a byte, a UTF string and a long under
 * the key "ChatSettings". Both commands end by returning to the main screen.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class ChatSettingsForm
extends Form implements CommandListener {
    private final ChoiceGroup chatModeGroup;
    private final TextField chatContentField;
    private final TextField delayField;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");
        this.append(this.chatModeGroup = new ChoiceGroup("Chế Độ Chat :", ChoiceGroup.EXCLUSIVE, new String[]{"Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"}, null));
        this.append(this.chatContentField = new TextField("Nhập Nội Dung Chat  :", Defaults.defaultChatText, 1024, TextField.ANY));
        // The field is numeric, so the parse below fails mainly on an empty field.
        this.append(this.delayField = new TextField("Quãng Nghỉ (tính giây):", String.valueOf(Defaults.defaultDelay), 9, TextField.NUMERIC));
        this.append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");
        this.addCommand(this.saveCommand = new Command("Lưu", Command.OK, 0));
        this.addCommand(new Command("Hủy", Command.EXIT, 0));
        this.setCommandListener(this);
        // Defaults.defaultMode must be 0 or 1, the only two indices in this group.
        this.chatModeGroup.setSelectedIndex(Defaults.defaultMode, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            try {
                // The number is stored exactly as typed. If parsing fails, 6000 is used instead.
                Defaults.defaultDelay = Long.parseLong(this.delayField.getString().trim());
            } catch (NumberFormatException numberFormatException) {
                Defaults.defaultDelay = 6000L;
            }
            // Index 0 is the Auto Sell default text and 1 is the text typed below.
            Defaults.defaultMode = (byte)this.chatModeGroup.getSelectedIndex();
            // messages are separated by '/'
            Defaults.chatMessages = TextUtil.split(Defaults.defaultChatText = this.chatContentField.getString().trim(), "/");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                // Whatever reads this record back must use the same order: byte, UTF, long. The
                // 1024-character field keeps writeUTF's output within its 65535-byte limit.
                out.writeByte(Defaults.defaultMode);
                out.writeUTF(Defaults.defaultChatText);
                out.writeLong(Defaults.defaultDelay);
                out.flush();
                bytes.flush();
                Storage.save("ChatSettings", bytes.toByteArray());
            } catch (IOException iOException) {
            }
            finally {
                try {
                    bytes.close();
                    out.close();
                } catch (IOException iOException) {
                }
            }
            ScreenManager.showMessage("Đã lưu cài đặt");
        }
        // Runs for both Save and Cancel.
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
    }
}
