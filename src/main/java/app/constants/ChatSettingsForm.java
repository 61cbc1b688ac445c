package app.constants;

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
    private final ChoiceGroup chatModeChoice;
    private final TextField messageInput;
    private final TextField delayInput;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");
        this.append(this.chatModeChoice = new ChoiceGroup("Chế Độ Chat :", 1, new String[]{"Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"}, null));
        this.append(this.messageInput = new TextField("Nhập Nội Dung Chat  :", EncodedStrings.DEFAULT_MESSAGE, 1024, 0));
        this.append(this.delayInput = new TextField("Quãng Nghỉ (tính giây):", String.valueOf(EncodedStrings.DELAY_TEXT), 9, 2));
        this.append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");
        this.addCommand(this.saveCommand = new Command("Lưu", 4, 0));
        this.addCommand(new Command("Hủy", 7, 0));
        this.setCommandListener(this);
        this.chatModeChoice.setSelectedIndex(EncodedStrings.MODE_INDEX, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(command == this.saveCommand) {
            try {
                EncodedStrings.DELAY_TEXT = Long.parseLong(this.delayInput.getString().trim());
            } catch (NumberFormatException e) {
                // The field is numeric with at most 9 chars, so parsing fails mainly on empty
                // input, which falls back to 6000.
                EncodedStrings.DELAY_TEXT = 6000L;
            }
            // The byte cast is safe because the exclusive group has only indexes 0 and 1.
            EncodedStrings.MODE_INDEX = (byte)this.chatModeChoice.getSelectedIndex();
            EncodedStrings.MESSAGES = TextUtils.split(EncodedStrings.DEFAULT_MESSAGE = this.messageInput.getString().trim(), "/");
            // Persist mode, message text and delay
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream stream1 = new DataOutputStream(stream);
            try {
                // Record layout is byte mode, UTF message, long delay, and any reader must read
                // the fields back in this order. The message field holds at most 1024 chars, so
                // its UTF encoding stays under writeUTF's 65535-byte limit.
                stream1.writeByte(EncodedStrings.MODE_INDEX);
                stream1.writeUTF(EncodedStrings.DEFAULT_MESSAGE);
                stream1.writeLong(EncodedStrings.DELAY_TEXT);
                stream1.flush();
                stream.flush();
                ChatStorage.save("ChatSettings", stream.toByteArray());
            } catch(IOException e) {
            } finally {
                try {
                    stream.close();
                    stream1.close();
                } catch(IOException e) {}
            }
            AppScreens.showMessage("Đã lưu cài đặt");
        }
        // Both save and cancel return to the main screen.
        Display.getDisplay(AppMidlet.instance).setCurrent(AppScreens.mainScreen);
    }
}
