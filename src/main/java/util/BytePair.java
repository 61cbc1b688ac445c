/*
 * Two bytes and an int total; nothing here computes total from the bytes.
 */
package util;

public final class BytePair {

    public byte first;
    public byte second;
    public int total;

}
