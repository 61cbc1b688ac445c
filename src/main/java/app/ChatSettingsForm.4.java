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
 * Edits the chat mode, message text and delay, then stores them under "ChatSettings".
 */
public final class ChatSettingsForm
        extends Form implements CommandListener {

    private final TextField messageField;
    private final TextField delayField;
    private final Command saveCommand;
    private final ChoiceGroup chatModeGroup;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");

        chatModeGroup = new ChoiceGroup(
                "Chế Độ Chat :",
                Choice.EXCLUSIVE,
                new String[]{"Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"},
                null);
        this.append(chatModeGroup);


        messageField = new TextField(
                "Nhập Nội Dung Chat  :",
                EncodedStrings.messageText,  // nội dung hiện tại
                1024,
                0);                                     // TextField.ANY
        this.append(messageField);


        delayField = new TextField(
                "Quãng Nghỉ (tính giây):",
                String.valueOf(EncodedStrings.delayMillis),  // delay hiện tại
                9,
                2);  
        this.append(delayField);


        this.append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");


        // Types 4 and 7 are Command.SCREEN and Command.EXIT.
        saveCommand = new Command("Lưu", 4, 0);
        this.addCommand(saveCommand);
        this.addCommand(new Command("Hủy", 7, 0));
        this.setCommandListener(this);


        // The stored mode must be 0 or 1, or setSelectedIndex throws IndexOutOfBoundsException.
        chatModeGroup.setSelectedIndex(EncodedStrings.chatMode, true);
    }

    public final void commandAction(Command c, Displayable d) {
        // Any other command skips saving, and both paths return to the main menu.
        if (c == saveCommand) {
            // parse và lưu delay
            try {
                String delayText = delayField.getString().trim();
                EncodedStrings.delayMillis = Long.parseLong(delayText);
            } catch (NumberFormatException e) {
                // Empty or non-numeric input falls back to 6000.
                EncodedStrings.delayMillis = 6000L;
            }

            // lưu chế độ chat
            EncodedStrings.chatMode = (byte) chatModeGroup.getSelectedIndex();

            // Lưu nội dung và tách thành các tin nhắn theo dấu /
            String msgText = messageField.getString().trim();
            EncodedStrings.messageParts = TextUtil.split(EncodedStrings.messageText = msgText, "/");

            // Serialize các cài đặt vào mảng byte
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // The record layout is byte, UTF, long, so reading it back needs this same order.
                // 1024 chars at up to 3 bytes each is 3072 bytes, under writeUTF's 65535 limit.
                dos.writeByte(EncodedStrings.chatMode);
                dos.writeUTF(EncodedStrings.messageText);
                dos.writeLong(EncodedStrings.delayMillis);
                dos.flush();
                baos.flush();
                // If this fails, the in-memory settings are already updated but not stored.
                SettingsStore.save("ChatSettings", baos.toByteArray());
            } catch (IOException ioe) {

            } finally {
                try {
                    baos.close();
                    dos.close();
                } catch (IOException x) { }
            }

            MainMenu.show("Đã lưu cài đặt");
        }

        // Quay về màn hình chính
        Display.getDisplay(AppMidlet.instance).setCurrent(MainMenu.instance);
    }
}
