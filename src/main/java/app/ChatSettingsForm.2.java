package app;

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
 * Edits the auto-chat settings and, on save, applies them to Settings and stores them in the
 * "ChatSettings" record.
 */
public final class ChatSettingsForm extends Form implements CommandListener {
    private final ChoiceGroup chatModeGroup;
    private final TextField chatContentField;
    private final TextField chatIntervalField;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");
        append(chatModeGroup =
                new ChoiceGroup("Chế Độ Chat :", Choice.EXCLUSIVE, new String[]{
                        "Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"
                }, null));
        append(chatContentField =
                new TextField("Nhập Nội Dung Chat  :", Settings.chatContent, 1024, TextField.ANY));
        append(chatIntervalField =
                new TextField("Quãng Nghỉ (tính giây):", String.valueOf(Settings.chatInterval), 9, TextField.NUMERIC));
        append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");
        addCommand(saveCommand = new Command("Lưu", Command.OK, 0));
        addCommand(new Command("Hủy", Command.EXIT, 0));
        setCommandListener(this);
        // Settings.chatMode must be 0 or 1 here, or selecting the choice throws.
        chatModeGroup.setSelectedIndex(Settings.chatMode, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            try {
                Settings.chatInterval = Long.parseLong(chatIntervalField.getString().trim());
            } catch (NumberFormatException e) {
                // Empty or non-numeric input falls back to 6000. The field's nine-character limit
                // keeps any number within long range.
                Settings.chatInterval = 6000L;
            }
            Settings.chatMode = (byte) chatModeGroup.getSelectedIndex();
            // messages in the content field are separated by '/'
            Settings.chatMessages = TextUtils.split(Settings.chatContent = chatContentField.getString().trim(), "/");

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            try {
                // Record layout is byte mode, UTF content, then long interval. A reader must use
                // this same order.
                dataStream.writeByte(Settings.chatMode);
                // At most 1024 chars, three bytes each, stays under writeUTF's 65535-byte limit.
                dataStream.writeUTF(Settings.chatContent);
                dataStream.writeLong(Settings.chatInterval);
                dataStream.flush();
                byteStream.flush();
                RecordStoreUtils.saveRecord("ChatSettings", byteStream.toByteArray());
            } catch (IOException e) {
                // a failed save is ignored
            } finally {
                try {
                    byteStream.close();
                    dataStream.close();
                } catch (IOException cantHappen) {
                }
            }
            // Shown even when the save failed.
            MainScreen.showMessage("Đã lưu cài đặt");
        }
        // Both Save and Cancel return here. Cancel leaves Settings unchanged.
        Display.getDisplay(AutoMidlet.instance).setCurrent(MainScreen.instance);
    }
}
