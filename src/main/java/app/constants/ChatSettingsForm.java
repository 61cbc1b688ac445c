/*
 * A form for editing the auto-chat settings: a mode choice, the message text and a delay. On save
 * it copies the inputs into the shared Defaults fields and writes mode, text and delay as one
 * record under "ChatSettings". Every command, save or cancel, then returns to the main screen.
 */
package app.constants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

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

public final class ChatSettingsForm extends Form implements CommandListener {
    private final ChoiceGroup chatModeChoice;
    private final TextField messageInput;
    private final TextField delayInput;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");
        this.append(this.chatModeChoice = new ChoiceGroup("Chế Độ Chat :", ChoiceGroup.EXCLUSIVE, new String[]{"Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"}, null));
        this.append(this.messageInput = new TextField("Nhập Nội Dung Chat  :", Defaults.defaultChatText, 1024, TextField.ANY));
        this.append(this.delayInput = new TextField("Quãng Nghỉ (tính giây):", String.valueOf(Defaults.defaultDelay), 9, TextField.NUMERIC));
        this.append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");
        this.addCommand(this.saveCommand = new Command("Lưu", Command.OK, 0));
        this.addCommand(new Command("Hủy", Command.EXIT, 0));
        this.setCommandListener(this);
        // The index comes from Defaults.defaultMode, so it must be 0 or 1 to match the two
        // choices.
        this.chatModeChoice.setSelectedIndex(Defaults.defaultMode, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(command == this.saveCommand) {
            try {
                // An empty or non-numeric field throws here, and the delay falls back to 6000.
                Defaults.defaultDelay = Long.parseLong(this.delayInput.getString().trim());
            } catch (NumberFormatException e) {
                Defaults.defaultDelay = 6000L;
            }
            Defaults.defaultMode = (byte)this.chatModeChoice.getSelectedIndex();
            // The trimmed text is kept whole in defaultChatText and also split on "/" into the
            // list of messages.
            Defaults.chatMessages = TextUtil.split(Defaults.defaultChatText = this.messageInput.getString().trim(), "/");
            // Persist mode, message text and delay
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            try {
                // The write order (byte, UTF string, long) fixes the record layout, so any reader
                // must read the fields in the same order.
                out.writeByte(Defaults.defaultMode);
                // If the encoded text is over 65535 bytes, writeUTF throws, the catch below
                // swallows it, and nothing is stored, though Defaults already holds the new
                // values.
                out.writeUTF(Defaults.defaultChatText);
                out.writeLong(Defaults.defaultDelay);
                out.flush();
                bytes.flush();
                Storage.save("ChatSettings", bytes.toByteArray());
            } catch(IOException e) {
            } finally {
                try {
                    bytes.close();
                    out.close();
                } catch(IOException e) {}
            }
            // This message is shown even when storing failed.
            ScreenManager.showMessage("Đã lưu cài đặt");
        }
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
    }
}
