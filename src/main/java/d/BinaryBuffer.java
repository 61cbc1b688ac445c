/*
 * Wraps a tagged byte payload in one of two modes: the one-argument constructor sets up an
 * in-memory writer whose bytes toByteArray returns, while the two-argument constructor reads an
 * existing array through a data input stream; the no-argument constructor leaves all four streams
 * null.
 */
package d;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BinaryBuffer {

     public byte tag;
    private ByteArrayOutputStream bytesOut = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream bytesIn = null;
    private DataInputStream dataIn = null;

    public BinaryBuffer() {}

    public BinaryBuffer(byte tag) {
        this.tag = tag;
        this.bytesOut = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream(this.bytesOut);
    }

    public BinaryBuffer(byte tag,
            byte[] data) {
        this.tag = tag;
        this.bytesIn = new ByteArrayInputStream(data);
        this.dataIn = new DataInputStream(this.bytesIn);
    }

    /**
     * Only usable after the write-mode constructor; in the other modes bytesOut is null and this
     * throws NullPointerException.
     */
    public final byte[] toByteArray() {
        return this.bytesOut.toByteArray();
    }

    public final DataInputStream getDataInput() {
        return this.dataIn;
    }

    public final DataOutputStream getDataOutput() {
        return this.dataOut;
    }

    /**
     * Closes whichever data stream the chosen constructor created and swallows any IOException, so
     * callers never see a close failure.
     */
    public final void close() {
        try {
            if (this.dataIn != null) {
                this.dataIn.close();
            }
            if (this.dataOut == null) {
                return;
            }
            this.dataOut.close();
            return;
        } catch (IOException e) {
            return;
        }
    }
}
