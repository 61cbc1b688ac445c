package app.task;

public final class ArrayAllocator {
    /**
     * Every element starts null; the length is 8, 18, 10 or 2 depending on kind.
     */
    public Buffer[] buffers;

    // Sizes the array by kind; any other kind leaves it null.
    public ArrayAllocator(int kind) {
        if (kind == 0)
            buffers = new Buffer[8];
        if (kind == 1)
            buffers = new Buffer[18];
        if (kind == 2)
            buffers = new Buffer[10];
        if (kind == 3)
            buffers = new Buffer[2];
    }
}
