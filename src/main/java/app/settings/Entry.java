/*
 * Holds one settings entry: a group code picked from a small type number, a description, and
 * either a set number with its resolved label or a depth and cell count. The first constructor
 * resolves the label at once. The static methods walk the shared entry list kept in Labels to
 * refresh or clear those labels.
 */
package app.settings;

public final class Entry {

    public int cellCount;
    public short groupCode;
    public boolean counter;
    public int depth;
    public String description;
    public int setNo;
    public Label label;

    public Entry(int setNo, byte groupType, String description, boolean counter) {
        this.setNo = setNo;
        this.counter = counter;
        // Maps groupType 0 to 6 onto fixed codes, for example 3 gives 643; any other value leaves
        // groupCode at its default 0.
        switch (groupType) {
            case 0:
                this.groupCode = 647;
                break;
            case 1:
                this.groupCode = 1182;
                break;
            case 2:
                this.groupCode = 1181;
                break;
            case 3:
                this.groupCode = 643;
                break;
            case 4:
                this.groupCode = 645;
                break;
            case 6:
                this.groupCode = 1119;
                break;
            case 5:
                this.groupCode = 676;
                break;
        }
        this.description = description;
        // Reuses the current label object when the ids match, rather than searching through
        // Labels.find.
        if (setNo == Label.current().id) {
            this.label = Label.current();
            return;
        }
        this.label = Labels.find(setNo);
    }

    /**
     * Does no label lookup; the setNo argument goes into depth, so the setNo field keeps its
     * default 0 and label stays null.
     */
    public Entry(byte groupType, int setNo, String description, int cellCount) {
        switch (groupType) {
            case 0:
                this.groupCode = 647;
                break;
            case 1:
                this.groupCode = 1182;
                break;
            case 2:
                this.groupCode = 1181;
                break;
            case 3:
                this.groupCode = 643;
                break;
            case 4:
                this.groupCode = 645;
                break;
            case 5:
                this.groupCode = 676;
                break;
            case 6:
                this.groupCode = 1119;
                break;
        }
        this.description = description;
        this.depth = setNo;
        this.cellCount = cellCount;
    }

    // Looks the label up again for every entry whose set is not the current one.
    public static void clearAll() {
        for (int i = 0; i < Labels.entries.size(); i++) {
            // Each element is cast to Entry, so any other object in the list throws
            // ClassCastException.
            Entry n = (Entry) Labels.entries.elementAt(i);
            if (n.setNo != Label.current().id) {
                n.label = Labels.find(n.setNo);
            }
        }
    }

    // Drops the label of the first entry belonging to the given set.
    public static void removeAt(int setNo) {
        int i = 0;
        while (i < Labels.entries.size()) {
            Entry n = (Entry) Labels.entries.elementAt(i);
            // Later entries of the same set keep their labels, and a setNo with no match leaves
            // every entry unchanged.
            if (n.setNo != setNo) {
                i++;
            } else {
                n.label = null;
                return;
            }
        }
    }
}
