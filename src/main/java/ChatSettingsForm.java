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

/**
 * Form thiết lập chế độ auto chat và tin nhắn
 */
public final class ChatSettingsForm extends Form implements CommandListener {

    private final ChoiceGroup chatModeGroup;
    private final TextField messageField;
    private final TextField delayField;
    private final Command saveCommand;

    /**
     * Defaults.defaultMode must be 0 or 1 here, because the constructor selects that index in a
     * two-item choice group.
     */
    public ChatSettingsForm() {
        super("AUTO CHÁT BÁN ĐỒ NST");

        // Khởi tạo các component và thêm vào form
        chatModeGroup = new ChoiceGroup("Chế Độ Chat :", ChoiceGroup.EXCLUSIVE,
                new String[]{"Mặc Định Của Auto Sell", "Điền Theo Nội Dung Dưới"}, null);
        append(chatModeGroup);

        messageField = new TextField("Nhập Nội Dung Chat  :", Defaults.defaultChatText, 1024, TextField.ANY);
        append(messageField);

        // The field takes at most 9 digits, so Long.parseLong below cannot overflow.
        delayField = new TextField("Quãng Nghỉ (tính giây):", String.valueOf(Defaults.defaultDelay), 9, TextField.NUMERIC);
        append(delayField);

        append("Các Tin Nhắn Cách Nhau Bằng Dấu / Nhé");

        // Thêm các lệnh
        saveCommand = new Command("Lưu", Command.OK, 0);
        addCommand(saveCommand);
        addCommand(new Command("Hủy", Command.EXIT, 0));
        setCommandListener(this);

        // Chọn chế độ đã lưu
        chatModeGroup.setSelectedIndex(Defaults.defaultMode, true);
    }

    /**
     * Both Save and Cancel return to the main screen.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            // Lưu cấu hình
            try {
                Defaults.defaultDelay = Long.parseLong(delayField.getString().trim());
            } catch (final NumberFormatException e) {
                // An empty field, or a lone minus sign, is not a number, so the delay falls back
                // to 6000.
                Defaults.defaultDelay = 6000L;
            }

            // The exclusive group has two items, so the index is 0 or 1 and fits in a byte.
            Defaults.defaultMode = (byte) chatModeGroup.getSelectedIndex();

            // Phân tách các tin nhắn cách nhau bằng dấu "/"
            Defaults.defaultChatText = messageField.getString().trim();
            Defaults.chatMessages = TextUtil.split(Defaults.defaultChatText, "/");

            // Chuẩn bị dữ liệu lưu
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(baos);

            // The fields are written as byte, UTF string, then long, so whatever reads
            // "ChatSettings" must read them in that same order.
            try {
                // Ghi các dữ liệu cấu hình
                dos.writeByte(Defaults.defaultMode);
                // A message of up to 1024 characters stays under the 65535-byte limit of writeUTF.
                dos.writeUTF(Defaults.defaultChatText);
                dos.writeLong(Defaults.defaultDelay);
                dos.flush();
                baos.flush();

                // Lưu dữ liệu theo khóa "ChatSettings"
                Storage.save("ChatSettings", baos.toByteArray());
            } catch (IOException e) {
                // Bỏ qua lỗi ghi
            } finally {
                try {
                    baos.close();
                    dos.close();
                } catch (IOException e) {
                    // Bỏ qua lỗi khi đóng stream
                }
            }

            // Hiển thị thông báo đã lưu
            ScreenManager.showMessage("Đã lưu cài đặt");
        }

        // Chuyển về màn hình chính
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
    }
}
