/*
 * Builds a settings screen for automatic chat, with a two-option mode choice, the chat text and a
 * numeric delay. When the save command fires, commandAction updates the shared static fields in
 * Defaults and splits the text into messages on "/". It then writes mode, text and delay as one
 * binary record under the key "ChatSettings". Either command then returns the display to the main
 * screen.
 */
package app.trade;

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

public final class ChatSettingsForm
        extends Form
        implements CommandListener {

    private final ChoiceGroup modeChoice;
    private final TextField messageField;
    private final TextField delayField;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");

        this.append(modeChoice = new ChoiceGroup(
                "Chế Độ Chat :",
                Choice.EXCLUSIVE,
                new String[]{"Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"},
                null));

        // The 1024-character cap keeps the text under the 65535-byte limit that writeUTF enforces,
        // since each character encodes to at most three bytes.
        this.append(messageField = new TextField(
                "Nhập Nội Dung Chat  :", Defaults.defaultChatText, 1024, TextField.ANY));

        this.append(delayField = new TextField(
                "Quãng Nghỉ (tính giây):", String.valueOf(Defaults.defaultDelay), 9, TextField.NUMERIC));

        this.append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");

        this.addCommand(saveCommand = new Command("Lưu", Command.OK, 0));
        this.addCommand(new Command("Hủy", Command.EXIT, 0));

        this.setCommandListener(this);

        // Defaults.defaultMode must be 0 or 1, the two indices of modeChoice, or this call throws.
        modeChoice.setSelectedIndex(Defaults.defaultMode, true);
    }

    public final void commandAction(final Command cmd, final Displayable disp) {
        if (cmd == saveCommand) {
            try {
                String delayStr = delayField.getString().trim();
                // An empty or non-numeric entry makes parseLong throw, so the delay falls back to
                // 6000.
                Defaults.defaultDelay = Long.parseLong(delayStr);
            } catch (NumberFormatException nfe) {
                Defaults.defaultDelay = 6000L;
            }

            Defaults.defaultMode = (byte) modeChoice.getSelectedIndex();
            Defaults.chatMessages = TextUtil.split(Defaults.defaultChatText = messageField.getString().trim(), "/");

            // Persist mode, message and delay to the settings store
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                // The field order here (byte, then UTF, then long) fixes the record layout, so any
                // reader of "ChatSettings" must read the fields in the same order.
                dos.writeByte(Defaults.defaultMode);
                dos.writeUTF(Defaults.defaultChatText);
                dos.writeLong(Defaults.defaultDelay);
                dos.flush();
                bos.flush();

                Storage.save("ChatSettings", bos.toByteArray());
            } catch (IOException ex) {
            } finally {
                try {
                    bos.close();
                    dos.close();
                } catch (IOException ex) {
                }
            }
            ScreenManager.showMessage("Đã lưu cài đặt");
        }
        // Reached for both Save and Cancel, so cancelling discards the edits and leaves Defaults
        // unchanged.
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
    }
}
