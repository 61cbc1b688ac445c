/*
 * Pairs a one-byte tag with an in-memory stream that the constructor makes either writable through
 * getDataOut or readable through getDataIn; writers then collect the bytes with toByteArray.
 */
package app.trade3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BinaryBuffer
{
  public byte tag = 0;

  private ByteArrayOutputStream output = null;
  private DataOutputStream dataOut = null;

  private ByteArrayInputStream input = null;
  private DataInputStream dataIn = null;

  public BinaryBuffer()
  {
  }

  /**
   * Write mode: the input side stays null, so getDataIn returns null.
   */
  public BinaryBuffer(final byte tag)
  {
    this.tag = tag;

    output = new ByteArrayOutputStream();
    dataOut = new DataOutputStream(this.output);
  }

  /**
   * Read mode over the given array; the output side stays null.
   */
  public BinaryBuffer(final byte tag, final byte[] buffer)
  {
    this.tag = tag;

    input = new ByteArrayInputStream(buffer);
    dataIn = new DataInputStream(input);
  }

  /**
   * Needs write mode. No flush is needed, since DataOutputStream passes each write straight into
   * the byte array.
   */
  public final byte[] toByteArray()
  {
    return output.toByteArray();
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
   * Closes whichever streams exist and ignores any IOException.
   */
  public final void close()
  {
    try
    {
      if (dataIn != null)
        dataIn.close();

      if (dataOut != null)
        dataOut.close();
    }
    catch (final IOException ex)
    {
    }
  }
}
