package app.constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tagged byte stream wrapper: built either for writing into an in-memory
 * buffer or for reading from a given byte array.
 */
public final class StreamBuffer {
    public byte tag;

    private ByteArrayOutputStream buffer = null;
    private DataOutputStream out = null;
    private ByteArrayInputStream input = null;
    private DataInputStream in = null;

    /**
     * Leaves every stream null, so both getters return null and only tag can be set.
     */
    public StreamBuffer() {
    }

    public StreamBuffer(byte tag) {
        this.tag = tag;
        buffer = new ByteArrayOutputStream();
        out = new DataOutputStream(buffer);
    }

    public StreamBuffer(byte tag, byte[] bytes) {
        this.tag = tag;
        input = new ByteArrayInputStream(bytes);
        in = new DataInputStream(input);
    }

    /**
     * Valid only on an instance built with the tag-only constructor; the other constructors leave
     * buffer null.
     */
    public final byte[] toBytes() {
        return buffer.toByteArray();
    }

    public final DataInputStream getInput() {
        return in;
    }

    public final DataOutputStream getOutput() {
        return out;
    }

    /**
     * Each constructor opens at most one side, hence both null checks.
     */
    public final void close() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException e) {
            // errors on close are ignored
        }
    }
}
