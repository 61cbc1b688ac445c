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

public final class ChatSettingsForm extends Form implements CommandListener {
    private final ChoiceGroup modeGroup;
    private final TextField messageField;
    private final TextField delayField;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");

        // Type 1 is Choice.EXCLUSIVE, so exactly one mode is selected and the index is always 0 or
        // 1.
        append(modeGroup = new ChoiceGroup("Chế Độ Chat :", 1, new String[]{
                "Mặc Định Của Auto Sell",
                "Điền Theo Nội Dung Dưới"
        }, null));

        append(messageField = new TextField("Nhập Nội Dung Chat  :", Galaxy.chatMessage, 1024, 0));

        append(delayField = new TextField("Quãng Nghỉ (tính giây):", String.valueOf(Galaxy.chatDelay), 9, TextField.NUMERIC));

        append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");

        addCommand(saveCommand = new Command("Lưu", Command.OK, 0));
        addCommand(new Command("Hủy", Command.EXIT, 0));

        setCommandListener(this);

        // Runs after the group is filled. The stored chatMode must be 0 or 1, or setSelectedIndex
        // throws.
        modeGroup.setSelectedIndex(Galaxy.chatMode, true);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            try {
                // An empty or non-numeric entry falls back to 6000.
                Galaxy.chatDelay = Long.parseLong(delayField.getString().trim());
            } catch (NumberFormatException ex) {
                Galaxy.chatDelay = 6000L;
            }

            Galaxy.chatMode = (byte) modeGroup.getSelectedIndex();
            // messages are separated by "/"
            Galaxy.chatMessages = StringUtil.split(Galaxy.chatMessage = messageField.getString().trim(), "/");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // The record layout is byte mode, then UTF text, then long delay. Whatever reads
                // "ChatSettings" must use this same order.
                dos.writeByte(Galaxy.chatMode);

                // The field limit of 1024 chars, at most 3 UTF-8 bytes each, gives 3072 bytes,
                // which stays under writeUTF's 65535-byte limit.
                dos.writeUTF(Galaxy.chatMessage);

                dos.writeLong(Galaxy.chatDelay);

                dos.flush();
                baos.flush();

                Storage.saveRecord("ChatSettings", baos.toByteArray());
            } catch (IOException e) {
            } finally {
                try {
                    baos.close();
                    dos.close();
                } catch (IOException ignored) {}
            }

            Screens.showMessage("Đã lưu cài đặt");
        }

        // Both Save and Cancel return to the main screen.
        Display.getDisplay(MainMidlet.instance).setCurrent(Screens.mainScreen);
    }
}
