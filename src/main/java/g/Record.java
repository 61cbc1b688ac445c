/*
 * Plain mutable holder of two text values and an integer counter, without methods.
 */
package g;

public final class Record {
    public String firstText, secondText;
    public int counter;
}
