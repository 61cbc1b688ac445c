/*
 * Mutable holder of public fields with no validation; unset fields keep Java defaults, zero or
 * null.
 */
package task;

public final class Settings {

    public int cellCount;

    public String text;

    public Step[] counter;

}
