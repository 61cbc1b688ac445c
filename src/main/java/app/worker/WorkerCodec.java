/*
 * Holds two public byte fields and an int size, with no behavior.
 */
package app.worker;

public final class WorkerCodec {
    public   byte lowByte;
    public   byte highByte;
    public   int size;
}
