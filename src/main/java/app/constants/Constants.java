/*
 * A final class with no methods that only holds public, mutable fields of bytes, text, numbers,
 * images and arrays.
 */
package app.constants;

import javax.microedition.lcdui.Image;

public final class Constants {

	/**
	 * Only zeroByte is set explicitly; every other field starts at the Java default of 0 or null.
	 */
	public byte zeroByte = 0;
	public byte firstByte, secondByte, thirdByte;
	public String text;

	public int intValue;
	public short shortValue;               
	
	public Image images[];                    

	public Record[] otherObjects;
	public Element[] arrayOfObjects;
	public byte[] byteArray;
	public byte[][] byteMatrix;                  
		
}
