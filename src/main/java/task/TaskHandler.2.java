package task;

public final class TaskHandler implements TaskCallback
{

    public final void setTaskName(String name)
    {
        context.handle = SharedContext.handle;
        this.taskName = name;
        // Refresh is flagged, and maybe triggered, only when no TaskManager instance exists.
        if (TaskManager.instance == null)
        {
            this.needsRefresh = true;
            if (TaskManager.active) {
                listener.refresh();
            }
        }
    }
}
