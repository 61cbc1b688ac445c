/*
 * Builds a display label by putting the cell count into the format's pattern in place of "#", and
 * caches it.
 */
package b;

public final class CellText {

    public CellFormat cellFormat;
    public int cellCount;
    private String label;

    /**
     * The label is built on the first call only, so later changes to cellFormat or cellCount do
     * not show.
     */
    public final String getLabel() {
        if (label == null) {
            // These format ids show the count in thousands
            if (this.cellFormat.formatId == 62 || this.cellFormat.formatId == 64 || this.cellFormat.formatId == 70) {
                // Float division keeps the fraction, so a count of 2500 gives "2.5".
                label = TextUtil.replace(this.cellFormat.pattern, "#", String.valueOf(this.cellCount / 1000f));
            } else {
                label = TextUtil.replace(this.cellFormat.pattern, "#", String.valueOf(this.cellCount));
            }
        }
        return label;
    }
}
