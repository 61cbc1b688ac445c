public final class CellGrid {
    public int cellCount;
    public Cell cellB;
    public Label label;
    public Marker marker;
    public boolean gate;

    /**
     * Needs a non-null marker and cellCount within marker.cells bounds.
     */
    public final int currentCounter() {
        return marker.cells[cellCount].counter;
    }
}
