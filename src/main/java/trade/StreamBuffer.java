/*
 * Wraps a tag with an in-memory data stream for either writing or reading, never both; in each
 * mode the other mode's accessors return null.
 */
package trade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamBuffer {

	/**
	 * Leaves every stream null and tag zero.
	 */
	public StreamBuffer(){}

	// Buffer for writing; the written bytes are read back with getBytes().
	public StreamBuffer(byte tag){
		this.tag = tag;
		bytesOut = new ByteArrayOutputStream();
		out = new DataOutputStream(bytesOut);
	}

	// Buffer for reading the given bytes through getInput().
	public StreamBuffer(byte tag, byte[] buffer){
		this.tag = tag;
		bytesIn = new ByteArrayInputStream(buffer);
		in = new DataInputStream(bytesIn);
	}

	/**
	 * Kept beside the bytes only; it is never written into or read from the stream.
	 */
	public byte tag;
	private ByteArrayOutputStream bytesOut = null;
	private DataOutputStream out = null;
	private ByteArrayInputStream bytesIn = null;
	private DataInputStream in = null;

	public final byte[] getBytes(){
		// Returns a copy of all bytes written so far, so it can be called repeatedly.
		return bytesOut.toByteArray();
	}

	public final DataInputStream getInput(){
		return in;
	}

	public final DataOutputStream getOutput(){
		return out;
	}

	public final void closeStreams(){
		// Close failures are ignored.
		try {
			if(in != null) in.close();
			if(out != null) out.close();
		} catch (IOException e){}
	}
}
