/*
 * Builds a label from the template text with "#" replaced by the cell count, caching the result
 * after the first call.
 */
package game;

public final class CellTable {
    public int cellCount;
    public ValueTemplate template;
    private String label;

    public final String counterLabel() {
        // Computed once; later changes to cellCount or template are not reflected, and template
        // must be set before the first call.
        if (label == null) {
            // Types 62, 64 and 70 keep their value in thousandths
            if (template.id != 62
                    && template.id != 64
                    && template.id != 70) {
                label = TextUtil.replace(template.text,
                        "#",
                        String.valueOf(cellCount));
            } else {
                // Float division, so 2500 yields "2.5" and 1000 yields "1.0".
                label = TextUtil.replace(template.text,
                        "#",
                        String.valueOf(cellCount
                        / 1000.0F));
            }
        }
        return label;
    }
}
