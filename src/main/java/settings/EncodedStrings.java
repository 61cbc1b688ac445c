package settings;

public final class EncodedStrings {
    EntryType entryType;
    public String spelling;
    public int counter;

    public EncodedStrings(final String spelling) {
        // Falls back to the shared default type and a count of 20
        this.entryType = EntryType.DEFAULT;
        this.spelling = spelling;
        this.counter = 20;
    }

    /**
     * Stores the arguments unchanged, with no check against a null entryType or a negative count.
     */
    public EncodedStrings(final String spelling, final EntryType entryType, final int count) {
        this.entryType = entryType;
        this.spelling = spelling;
        this.counter = count;
    }
}
