package app;

/*
 * This class is responsible for execution of a proper cell removal routine.
 */
public final class CellRunner implements Runnable
{
    private final int index;

    CellRunner(int index)
    {
        this.index = index;
    }

    @Override
    public final void run()
    {
        // Any exception from the removal is caught and printed, so the flush and the scheduler
        // reset below still run.
        try
        {
            int index = 0;

            // clamp the requested index into the bounds of the cell list
            if ((index = this.index) < 0)
            {
                index = 0;
            }

            if (index >= CellStore.cells.size())
            {
                index = CellStore.cells.size() - 1;
            }

            CellStore.removeAt(index);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        System.gc();
        if(Workspace.current().pending)
        {
            Dispatcher.queue().flush();
        }

        Scheduler.finish();
        // This is reached on every path through run, after finish returns.
        Scheduler.running = false;
    }
}
