package trade;

/**
 * All fields are public and start as null or zero.
 */
public final class CellInfo {
    public String wear;//изном ( 1-100% )
    public int cellCount; // кол-во
    public String counter; // счетчик
}
