/*
 * Holds nine public, mutable fields set by the constructor, plus two checks that place flagByte in
 * the inclusive bands 0 to 15 or 23 to 25.
 */
package app.worker;

public final class Entry {
    public short code;
    public byte   flagByte;
    public byte   depth;
    public String scriptId;
    public String tableName;
    public byte   index;
    public short  extra;
    public short  secondary;
    public boolean enabled;

    public Entry(short code, byte flagByte, byte depth, String scriptId, String tableName,
                 byte index, short extra, short secondary, boolean enabled) {
        this.code      = code;
        this.flagByte  = flagByte;
        this.depth     = depth;
        this.scriptId  = scriptId;
        this.tableName = tableName;
        this.index     = index;
        this.extra     = extra;
        this.secondary = secondary;
        this.enabled   = enabled;
    }

    /**
     * Both ends count, so 0 and 15 pass and negative bytes fail.
     */
    public final boolean isInLowRange() {
        return flagByte >= 0 && flagByte <= 15;
    }

    /**
     * Values 16 to 22 match neither band; 20 makes both checks false.
     */
    public final boolean isInHighRange() {
        return flagByte >= 23 && flagByte <= 25;
    }
}
