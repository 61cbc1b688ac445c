package app.text;

public final class QueuePump implements Runnable
{
    private ItemVector cellCount;
    private Worker worker;

    public QueuePump(Worker note)
    {
        worker = note;
        cellCount = new ItemVector();
    }

    public final void clear()
    {
        cellCount.removeAllElements();
    }

    public final void add(Item item)
    {
        cellCount.addElement(item);
    }

    public final void run()
    {
        try
        {
            while (worker.running)
            {
                // Queued items are only handed over while the worker accepts them
                if(Worker.canProcess(worker))
                {
                    while(cellCount.size() > 0)
                    {
                        // Oldest first, so items reach the worker in the order they were added.
                        Item item;
                        // Checked and taken under the queue's lock, so a clear() from another thread can't
                        // empty it between the size check and the take.
                        synchronized (cellCount)
                        {
                            if (cellCount.size() == 0)
                            {
                                break;
                            }
                            item = (Item)cellCount.elementAt(0);
                            cellCount.removeElementAt(0);
                        }
                        Worker.handle(worker, item);
                    }
                }
                // Polls every 10 ms; an interrupt here ends the pump, leaving queued items
                // unhandled.
                Thread.sleep(10L);
            }
        }
        catch(InterruptedException e) { return; }
    }
}
