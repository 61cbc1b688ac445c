/*
 * Builds labels that carry a code, text and a width picked by a kind switch, each linked to a
 * Record. The link is either the current record, when the code matches its id, or one looked up in
 * Registry by code. The static helpers act only on labels held in Registry.labels, re-resolving or
 * clearing their links.
 */
package app.trade2;

public final class Label {

    public int codes;
    public int value;
    public short width;
    public String description;
    public boolean keys;
    /**
     * Left null by the first constructor, which takes no code.
     */
    public Record record;
    public int extraValue;

    public Label(byte kind, int value, String text, int extra) {
        // Kinds outside 0 to 6 match no case, so width keeps its default of 0.
        switch(kind) {
            case 0:
                width = 647;
                break;

            case 1:
                width = 1182;
                break;

            case 2:
                width = 1181;
                break;

            case 3:
                width = 643;
                break;

            case 4:
                width = 645;
                break;

            case 5:
                width = 676;
                break;

            case 6:
                width = 1119;
                break;
        }
        description = text;
        this.value = value;
        extraValue = extra;
    }

    public Label(int code, byte kind, String text, boolean flag) {
        codes = code;
        keys = flag;
        // Same kind-to-width mapping as the first constructor, with the same 0 default.
        switch(kind) {
            case 0:
                width = 647;
                break;

            case 1:
                width = 1182;
                break;

            case 2:
                width = 1181;
                break;

            case 3:
                width = 643;
                break;

            case 4:
                width = 645;
                break;

            case 5:
                width = 676;
                break;

            case 6:
                width = 1119;
                break;
        }
        description = text;
        // A code equal to the current record's id takes that record directly, without a registry
        // lookup.
        if(code == Record.current().id) {
            record = Record.current();
            return;
        }

        record = Registry.recordFor(code);
    }

    // Re-resolves the record of every registered label whose code is not the current record's id.
    public static void fillAll() {
        for(int i = 0; i < Registry.labels.size(); i++) {
            Label label;
            // Labels whose code matches the current id are skipped, so their existing link stays
            // as it is.
            if((label = (Label)Registry.labels.elementAt(i)).codes != Record.current().id)
                label.record = Registry.recordFor(label.codes);
        }
    }

    // Drops the record of the first registered label with the given code.
    public static void removeByCode(int i) {
        for(int j = 0; j < Registry.labels.size(); j++) {
            Label label;
            // Only the first match is cleared, so a later label with the same code keeps its
            // record.
            if((label = (Label)Registry.labels.elementAt(j)).codes == i) {
                label.record = null;
                return;
            }
        }
    }
}
