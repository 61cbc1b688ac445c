/*
 * Holds a type byte with either in-memory output streams or in-memory input streams, depending on
 * the constructor; callers write through getDataOut and then take toBytes, or read through
 * getDataIn.
 */
package data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataBuffer
{
    public byte type;

    private ByteArrayOutputStream byteOut = null;
    private DataOutputStream dataOut = null;

    private ByteArrayInputStream byteIn = null;
    private DataInputStream dataIn = null;

    /**
     * Leaves all four stream fields null, so none of the getters or toBytes has a stream to work
     * with.
     */
    public DataBuffer()
    {
    }

    // Buffer for writing: collects written data in memory
    public DataBuffer(byte type)
    {
        this.type = type;
        byteOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(byteOut);
    }

    // Buffer for reading the given bytes
    public DataBuffer(byte type, byte[] bytes)
    {
        this.type = type;
        byteIn = new ByteArrayInputStream(bytes);
        dataIn = new DataInputStream(byteIn);
    }

    /**
     * Works only after the writing constructor, because byteOut is null otherwise.
     */
    public final byte[] toBytes()
    {
        return byteOut.toByteArray();
    }

    public final DataInputStream getDataIn()
    {
        return dataIn;
    }

    public final DataOutputStream getDataOut()
    {
        return dataOut;
    }

    /**
     * Closes whichever wrapper is set, and any IOException is dropped.
     */
    public final void close() {
        try
        {
            if(dataIn != null) dataIn.close();
            if(dataOut != null) dataOut.close();
        }
        catch (IOException e) {}
    }
}
