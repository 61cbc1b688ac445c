package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The auto-chat settings: the chat mode, the chat text, its messages and the pause between them.
 * The chat settings form edits them and saves them in the "ChatSettings" record.
 */
public final class Defaults {

    public static byte defaultMode;
    public static String defaultChatText = "";
    public static long defaultDelay = 6000L;
    public static String[] chatMessages = TextUtil.split(defaultChatText, "/");

    /**
     * Takes the values of the "ChatSettings" record, when there is one, in the order the form
     * writes them.
     */
    static void load() {
        byte[] data = Storage.load("ChatSettings");
        if (data == null) {
            return;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            defaultMode = in.readByte();
            defaultChatText = in.readUTF();
            defaultDelay = in.readLong();
            chatMessages = TextUtil.split(defaultChatText, "/");
        } catch (IOException e) {
            // a short record leaves the values it lacks as they were
        }
    }
}
