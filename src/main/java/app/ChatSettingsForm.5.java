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
    private final Command saveCommand;
    private final ChoiceGroup chatModeGroup;
    private final TextField chatMessageField;
    private final TextField delayField;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");
        // Type 1 is Choice.EXCLUSIVE, so exactly one entry is selected and its index (0 or 1)
        // becomes the stored mode.
        this.append(this.chatModeGroup = new ChoiceGroup("Chế Độ Chat :", 1, new String[]{"Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"}, null));
        this.append(this.chatMessageField = new TextField("Nhập Nội Dung Chat  :", EncodedStrings.chatMessageText, 1024, 0));
        this.append(this.delayField = new TextField("Quãng Nghỉ (tính giây):", String.valueOf(EncodedStrings.delayValue), 9, TextField.NUMERIC));
        this.append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");
        this.addCommand(this.saveCommand = new Command("Lưu", Command.OK, 0));
        this.addCommand(new Command("Hủy", Command.EXIT, 0));
        this.setCommandListener(this);
        // modeValue must be 0 or 1 here, or setSelectedIndex throws IndexOutOfBoundsException.
        this.chatModeGroup.setSelectedIndex(EncodedStrings.modeValue, true);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            long delayValue;
            try {
                // A blank or unparsable field falls back to 6000; the 9-digit field limit keeps
                // any typed value within long range.
                delayValue = Long.parseLong(this.delayField.getString().trim());
            } catch (NumberFormatException e) {
                delayValue = 6000L;
            }
            EncodedStrings.delayValue = delayValue;
            byte selectedModeByte = (byte) this.chatModeGroup.getSelectedIndex();
            EncodedStrings.modeValue = selectedModeByte;
            EncodedStrings.chatMessageText = this.chatMessageField.getString().trim();
            // Split the trimmed text so the in-memory messages match what is saved.
            EncodedStrings.chatMessages = TextUtil.split(EncodedStrings.chatMessageText, "/");
            ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(outputBuffer);
            // Record layout: mode byte, message text, delay
            try {
                // The read side must use this same order. 1024 chars encode to at most 3072 bytes,
                // within writeUTF's 65535-byte limit.
                outputStream.writeByte(EncodedStrings.modeValue);
                outputStream.writeUTF(EncodedStrings.chatMessageText);
                outputStream.writeLong(EncodedStrings.delayValue);
                outputStream.flush();
                outputBuffer.flush();
                SettingsStore.write("ChatSettings", outputBuffer.toByteArray());
            } catch (IOException e) {
            } finally {
                try {
                    outputBuffer.close();
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            ScreenManager.showMessage("Đã lưu cài đặt");
        }
        // Both Save and Cancel return to the main screen.
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
    }
}
