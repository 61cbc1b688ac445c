/*
 * Mutable holder for a short code plus byte-sized level and flags.
 */
package task;

public final class TaskCodes {
    public short code;

    public byte level;

    public byte flags;
}
