/*
 * Fills cellCount into format.pattern in place of "#" and caches the result on the first getText
 * call.
 */
package worker;

public final class CellText {

    private String counter;
    public int cellCount;


    public ValueFormat format;

    public final String getText() {
        // Built only once, so later changes to cellCount or format leave the returned text as it
        // was.
        if (counter == null) {
            // format types 62, 64 and 70 show the value in thousandths
            if (format.type != 62 && format.type != 64 && format.type != 70) {
                counter = Placeholders.fill(format.pattern, "#", String.valueOf(cellCount));
            } else {
                // Float division keeps the fraction: 2500 becomes 2.5.
                counter = Placeholders.fill(format.pattern, "#", String.valueOf(cellCount / 1000.0F));
            }
        }
        return counter;
    }


}
