package app.trade3;

public final class CellTask implements Runnable
{
    private final int cellCount;

    CellTask(int cellCount)
    {
        this.cellCount = cellCount;
    }

    public final void run()
    {
        try
        {
            Cells.rebuild(cellCount);
        }
        catch (Exception e)
        {
            // A failed rebuild is only printed, so the collection, optional refresh and finish
            // steps below still run.
            e.printStackTrace();
        }
        System.gc();
        if (Settings.getInstance().enabled)
        {
            Display.getInstance().refresh();
        }
        // Runs after the optional refresh, so finishing always follows any display update.
        TaskState.finish();
        // Marks the background work as no longer running
        TaskState.running = false;
    }
}
