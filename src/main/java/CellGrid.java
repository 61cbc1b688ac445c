public final class CellGrid {
    public int cellIndex;
    public Cell cellB;
    public Label label;
    public Marker marker;
    public boolean gate;

    /**
     * Needs a non-null marker and cellIndex within marker.cells bounds.
     */
    public final int currentCounter() {
        return marker.cells[cellIndex].counter;
    }
}
