/*
 * Holds one cell's id x, an image id picked from a small type code, a name and a link to a root
 * Menu. The second constructor links the root to the Menu singleton when x equals that menu's AX,
 * and otherwise asks CellPool.lookup. The static methods walk CellPool.cells to re-resolve or
 * clear those links.
 */
package app.text;

public final class CellGrid {

    public int x, count, depth;
    public short memberImage;
    public Menu root;
    public String name;
    public boolean start;

    /**
     * This form sets no x, start or root, so they stay 0, false and null; a type outside 0 to 6
     * leaves memberImage at 0.
     */
    public CellGrid(byte type, int count, String name, int depth) {
        // each type maps to a fixed image id
        switch (type) {
            case 0:
                memberImage = 647;
                break;
            case 1:
                memberImage = 1182;
                break;
            case 2:
                memberImage = 1181;
                break;
            case 3:
                memberImage = 643;
                break;
            case 4:
                memberImage = 645;
                break;
            case 5:
                memberImage = 676;
                break;
            case 6:
                memberImage = 1119;
                break;
            default:
                break;
        }
        this.name = name;
        this.count = count;
        this.depth = depth;
    }

    public CellGrid(int x, byte type, String name, boolean start) {
        this.x = x;
        this.start = start;
        switch (type) {
            case 0:
                memberImage = 647;
                break;
            case 1:
                memberImage = 1182;
                break;
            case 2:
                memberImage = 1181;
                break;
            case 3:
                memberImage = 643;
                break;
            case 4:
                memberImage = 645;
                break;
            case 5:
                memberImage = 676;
                break;
            case 6:
                memberImage = 1119;
                break;
            default:
                break;
        }
        this.name = name;
        // The early return keeps the menu's own cell out of the pool lookup.
        if (x == Menu.getInstance().AX) {
            root = Menu.getInstance();
            return;
        }
        root = CellPool.lookup(x);
    }

    // Re-resolves the root of every cell whose id differs from the current menu's.
    public static void clearAll() {
        // Each element of CellPool.cells must be a CellGrid, or the cast throws
        // ClassCastException.
        for (int i = 0; i < CellPool.cells.size(); i++) {
            CellGrid o = (CellGrid) CellPool.cells.elementAt(i);
            if (o.x != Menu.getInstance().AX) {
                o.root = CellPool.lookup(o.x);
            }
        }
    }

    public static void removeAt(int x) {
        for (int i = 0; i < CellPool.cells.size(); i++) {
            CellGrid m = (CellGrid) CellPool.cells.elementAt(i);
            // Only the first cell with this x is cleared, so later duplicates keep their root;
            // with no match nothing changes.
            if (m.x == x) {
                m.root = null;
                return;
            }
        }
    }
}
