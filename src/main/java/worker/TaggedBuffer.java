package worker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A byte buffer carrying a kind tag, used either for writing (backed by an
 * in-memory output stream) or for reading (backed by a given byte array).
 */
public final class TaggedBuffer
{

    public byte kind;

    /** Backing store when the buffer is used for writing */
    private ByteArrayOutputStream out = null;
    /** Data view on {@link #out} */
    private DataOutputStream dataOut = null;
    /** Backing store when the buffer is used for reading */
    private ByteArrayInputStream in = null;
    /** Data view on {@link #in} */
    private DataInputStream dataIn = null;

    /**
     * Leaves kind at 0 and creates no streams, so both getters return null and toBytes throws.
     */
    public TaggedBuffer()
    {
    }

    /*
     * @param k kind of buffer; the buffer is set up for writing
     */
    public TaggedBuffer(byte k)
    {
        this.kind = k;
        this.out = new ByteArrayOutputStream();
        // DataOutputStream adds no buffering of its own over out, so toBytes sees every write made
        // so far without a flush.
        this.dataOut = new DataOutputStream(out);
    }
    
    /*
     * @param k kind of buffer; the buffer is set up for reading the given bytes
     */
    public TaggedBuffer(byte k, byte[] bytes)
    {
        this.kind = k;
        in = new ByteArrayInputStream(bytes);
        dataIn = new DataInputStream(in);
    }

    /**
     * @return the data stored in this buffer (if the buffer is used for output)
     */
    public final byte[] toBytes()
    {
        // Only valid on a buffer built for writing; in any other buffer out is null and this
        // throws a NullPointerException.
        return out.toByteArray();
    }

    /**
     * @return the input stream over the contents, or null if the buffer is used for output
     */
    public final DataInputStream getDataInput()
    {
        return dataIn;
    }

    /**
     * @return the output stream for the contents, or null if the buffer is used for input
     */
    public final DataOutputStream getDataOutput()
    {
        return dataOut;
    }

    /**
     * Closes all open streams of this tagged buffer.
     */
    public final void close()
    {
        try
        {
            // Which stream exists depends on the constructor used; with neither, close does
            // nothing.
            if (dataIn != null)
                dataIn.close();
            if (dataOut != null)
                dataOut.close();
        }
        catch (IOException unused)
        {
            /* Ignored */
        }
    }
}
