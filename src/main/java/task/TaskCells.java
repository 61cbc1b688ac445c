package task;

public final class TaskCells {

    public int cellIndex;
    public TaskEntry entry;
    public TaskSlot slot;
    public CellTable table;
    public boolean enabled;

    // Count stored in the table's cell at the current index.
    public final int cellCount() {
        // Needs table set and cellIndex within cells, or this throws.
        return table.cells[cellIndex].count;
    }

}
