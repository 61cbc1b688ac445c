/*
 * Holds text with short start and end bounds and a flag that starts false.
 */
package worker;

public final class Span {
    public short start, end;
    public boolean flag = false;
    public String text;

    public Span(String string, short start, short end) {
        this.start = start;
        this.end = end;
        text = string;
    }
}
