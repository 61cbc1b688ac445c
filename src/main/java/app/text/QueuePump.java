package app.text;

public final class QueuePump implements Runnable
{
    private ItemVector queue;
    private Worker worker;

    public QueuePump(Worker worker)
    {
        this.worker = worker;
        queue = new ItemVector();
    }

    public final void clear()
    {
        queue.removeAllElements();
    }

    public final void add(Item item)
    {
        queue.addElement(item);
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
                    while(queue.size() > 0)
                    {
                        // Oldest first, so items reach the worker in the order they were added.
                        Item item;
                        // Checked and taken under the queue's lock, so a clear() from another thread can't
                        // empty it between the size check and the take.
                        synchronized (queue)
                        {
                            if (queue.size() == 0)
                            {
                                break;
                            }
                            item = (Item)queue.elementAt(0);
                            queue.removeElementAt(0);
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
