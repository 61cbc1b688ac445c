/*
 * Wraps an in-memory byte stream tagged with a type byte, used either to write primitives through
 * a DataOutputStream or to read them back from a given array, depending on which constructor built
 * it.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BinaryBuffer {
	public byte type;
	private ByteArrayOutputStream bytes = null;
	private DataOutputStream dataOut = null;
	private ByteArrayInputStream byteIn = null;
	private DataInputStream dataIn = null;

	/**
	 * Leaves every stream null, so both getters return null.
	 */
	public BinaryBuffer() {
	}

	// Buffer for writing
	public BinaryBuffer(byte type) {
		this.type = type;

		bytes = new ByteArrayOutputStream();
		dataOut = new DataOutputStream(bytes);
	}

	// Buffer for reading the given data
	public BinaryBuffer(byte type, byte[] data) {
		this.type = type;

		byteIn = new ByteArrayInputStream(data);
		dataIn = new DataInputStream(byteIn);
	}

	/**
	 * Valid only after the write constructor, since bytes stays null otherwise.
	 */
	public final byte[] toByteArray() {
		return bytes.toByteArray();
	}

	public final DataInputStream getDataIn() {
		return dataIn;
	}

	public final DataOutputStream getDataOut() {
		return dataOut;
	}

	/**
	 * Closes whichever stream this buffer created, ignoring any IOException.
	 */
	public final void closeQuietly() {
		try {
			if (dataIn != null)
				dataIn.close();
			if (dataOut != null)
				dataOut.close();
		} catch (IOException e) {
		}
	}
}
