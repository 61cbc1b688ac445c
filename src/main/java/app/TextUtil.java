/*
 * Splits text at each separator, found left to right with indexOf; the pieces collect in a Vector
 * and are then copied into an array.
 */
package app;

import java.util.Vector;

public final class TextUtil {

    /** The parts of the text between the separators, empty parts included. */
    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        // The tail is always added, so "a//b" gives a, an empty string, then b.
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
