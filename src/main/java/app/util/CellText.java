package app.util;

public final class CellText {

    public int i;
    public ValueFormat format;

    private String str;

    // Builds the text once; format types 62, 64 and 70 show the value divided by 1000.
    public final String getLabel() {
        // Cached: later changes to i or format never alter the returned label.
        if (str == null) {
            if (format.type != 62 && format.type != 64 && format.type != 70) {
                str = Texts.replace(format.template, "#", String.valueOf(i));
            } else {
                // Float division, so 1500 gives "1.5" and 1000 gives "1.0".
                str = Texts.replace(format.template, "#", String.valueOf(i / 1000.0F));
            }
        }
        return str;
    }

}
