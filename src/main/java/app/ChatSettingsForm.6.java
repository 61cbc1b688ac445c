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
extends Form
implements CommandListener {
    private final TextField delayField;
    private final TextField chatTextField;
    private final ChoiceGroup chatModeGroup;
    private final Command saveCommand;

    public ChatSettingsForm() {
        super("AUTO CH\u00c1T B\u00c1N \u0110\u1ed2 NST");
        ((Form)this).append(this.chatModeGroup = new ChoiceGroup("Ch\u1ebf \u0110\u1ed9 Chat :", 1, new String[]{"M\u1eb7c \u0110\u1ecbnh C\u1ee7a Auto Sell", "\u0110i\u1ec1n Theo N\u1ed9i Dung D\u01b0\u1edbi"}, null));
        ((Form)this).append(this.chatTextField = new TextField("Nh\u1eadp N\u1ed9i Dung Chat  :", EncodedStrings.defaultChatText, 1024, 0));
        ((Form)this).append(this.delayField = new TextField("Qu\u00e3ng Ngh\u1ec9 (t\u00ednh gi\u00e2y):", String.valueOf(EncodedStrings.defaultDelay), 9, 2));
        ((Form)this).append("C\u00e1c Tin Nh\u1eafn C\u00e1ch Nhau B\u1eb1ng D\u1ea5u / Nh\u00e9");
        ((Displayable)this).addCommand(this.saveCommand = new Command("L\u01b0u", 4, 0));
        ((Displayable)this).addCommand(new Command("H\u1ee7y", 7, 0));
        ((Displayable)this).setCommandListener(this);
        // The exclusive group has two entries, so the stored mode must be 0 or 1.
        this.chatModeGroup.setSelectedIndex(EncodedStrings.defaultChatMode, true);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            try {
                // The field is numeric and at most 9 characters long, but empty input still
                // throws, which falls back to 6000.
                EncodedStrings.defaultDelay = Long.parseLong(this.delayField.getString().trim());
            }
            catch (NumberFormatException numberFormatException) {
                // fall back to the default delay
                EncodedStrings.defaultDelay = 6000L;
            }
            EncodedStrings.defaultChatMode = (byte)this.chatModeGroup.getSelectedIndex();
            // The trimmed text is kept whole for saving and is also split on "/" into the
            // individual messages.
            EncodedStrings.chatMessages = TextUtil.splitMessages(EncodedStrings.defaultChatText = this.chatTextField.getString().trim(), "/");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(stream);
            try {
                // The record is written as a byte, a UTF string and then a long, so whatever loads
                // "ChatSettings" must read the fields in that order. The 1024-character text field
                // limits the UTF form to at most 3072 bytes, which is under the 65535-byte
                // writeUTF limit.
                dataStream.writeByte(EncodedStrings.defaultChatMode);
                dataStream.writeUTF(EncodedStrings.defaultChatText);
                dataStream.writeLong(EncodedStrings.defaultDelay);
                dataStream.flush();
                stream.flush();
                SettingsStore.save("ChatSettings", stream.toByteArray());
            }
            catch (IOException iOException) {
                // the settings are left unsaved
            }
            finally {
                try {
                    stream.close();
                    dataStream.close();
                }
                catch (IOException iOException) {
                }
            }
            ScreenManager.showMessage("\u0110\u00e3 l\u01b0u c\u00e0i \u0111\u1eb7t");
        }
        // This runs for both save and cancel.
        Display.getDisplay(MainMidlet.midlet).setCurrent(ScreenManager.previousScreen);
    }
}
