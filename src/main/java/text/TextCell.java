/*
 * Builds text cells that carry a fixed code picked by a mode byte and a label, plus either a value
 * and counter or a depth, flag and link. A depth equal to the current LinkTarget's id links to
 * that target, and any other depth links to what CellRegistry.find returns. reset and clear walk
 * CellRegistry.cells to re-resolve or drop those links.
 */
package text;

public final class TextCell {
    /**
     * Modes 0 to 6 pick the code in both constructors' switches, and any other byte leaves
     * cellCount at 0.
     */
    static final private int TEXT_C = 0, TEXT_L = 1, TEXT_M = 2, TEXT_S = 3, TEXT_U = 4, TEXT_K = 5, TEXT_D = 6;

    public int depth;
    public int value;
    public short cellCount;
    public String label;
    public boolean flag;
    public LinkTarget link;
    public int counter;

    /**
     * Only value and counter are set here, so depth stays 0 and link stays null.
     */
    public TextCell(byte mode, int dep, String str, int cnt) {
        // each mode has its own fixed code
        switch (mode) {
            case TEXT_C:
                cellCount = 647;
            break;
            case TEXT_L:
                cellCount = 1182;
            break;
            case TEXT_M:
                cellCount = 1181;
            break;
            case TEXT_S:
                cellCount = 643;
            break;
            case TEXT_U:
                cellCount = 645;
            break;
            case TEXT_K:
                cellCount = 676;
            break;
            case TEXT_D:
                cellCount = 1119;
            break;
            default:
            break;
        }
        label = str;
        value = dep;
        counter = cnt;
    }

    /**
     * Value and counter stay 0 here, and depth is the key used for linking.
     */
    public TextCell(int dep, byte mode, String str, boolean flg) {
        depth = dep;
        flag = flg;

        switch (mode) {
            case TEXT_C:
                cellCount = 647;
            break;
            case TEXT_L:
                cellCount = 1182;
            break;
            case TEXT_M:
                cellCount = 1181;
            break;
            case TEXT_S:
                cellCount = 643;
            break;
            case TEXT_U:
                cellCount = 645;
            break;
            case TEXT_K:
                cellCount = 676;
            break;
            case TEXT_D:
                cellCount = 1119;
            break;
            default:
            break;
        }
        label = str;

        // link straight to the current target when the depth matches it, else look it up
        if (dep == LinkTarget.current().id) {
            link = LinkTarget.current();
            return;
        }
        link = CellRegistry.find(dep);
    }

    /** Re-resolves the link of every registered cell whose depth is not the current target's. */
    static public void reset() {
        for (int i = 0; i<CellRegistry.cells.size(); i++) {
            TextCell cell;
            // Each entry is cast to TextCell, so any other type in the registry throws
            // ClassCastException. Cells matching the current id keep whatever link they already
            // had.
            if ((cell = (TextCell) CellRegistry.cells.elementAt(i)).depth != LinkTarget.current().id) {
                cell.link = CellRegistry.find(cell.depth);
            }
        }
    }

    /** Drops the link of the first registered cell with the given depth. */
    static public void clear(int num) {
        for (int i = 0; i<CellRegistry.cells.size(); i++) {
            TextCell cell;
            if ((cell = (TextCell) CellRegistry.cells.elementAt(i)).depth == num) {
                cell.link = null;
                // Returning here leaves later cells with the same depth still linked.
                return;
            }
        }
    }
}
