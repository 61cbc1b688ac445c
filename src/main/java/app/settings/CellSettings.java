package app.settings;

public final class CellSettings {
    /**
     * Caches the text built by getText; once it is set, later changes to cellCount or type no
     * longer change what getText returns.
     */
    private String counter;
    public int cellCount;
    public CellType type;

    public final String getText() {
        if (counter == null) {
            // type must be non-null here, or this throws a NullPointerException.
            if (
                    type.id != 62
                            && type.id != 64
                            && type.id != 70
                    ) {
                // Replaces "#" in the template with the whole count, so 5 gives "5"; for ids 62,
                // 64 and 70 the else branch turns 2500 into "2.5".
                counter = TextUtil.replace(
                        type.template, 
                        "#", 
                        String.valueOf(
                                cellCount
                        ));
            } else {
                // for these types the value is shown divided by 1000
                counter = TextUtil.replace(
                        type.template, 
                        "#", 
                        String.valueOf(
                                cellCount
                                / 1000.0F
                        ));
            }
        }
        return counter;
    }
}
