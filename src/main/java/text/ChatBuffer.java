package text;

/**
 * A ChatSource backed by a CellStore.
 */
public final class ChatBuffer
        implements ChatSource {

    public CellStore storage;

    // Creates the backing store and gives it its default settings.
    protected ChatBuffer() {
        storage = new CellStore();
        storage.tag = "chat";
        storage.cellCount = 16;
        // Becomes negative if ChatLayout.width is under 32.
        storage.baseIndex = ChatLayout.width
                - 32;
        storage.limit = ChatDefaults.lineCount
                + 2;
        storage.enabled = true;
        storage.allocate(40);
    }
}
