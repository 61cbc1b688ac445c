package task;

public final class TaskNameHandler implements TaskNameCallback
{
    /** What the field shows on its command. */
    public final HandleContext context = new HandleContext();
    /** The name of the player the chat is with. */
    public String taskName = "";
    /** Whether the field is open. */
    public boolean needsRefresh;
    public final Refresher listener = new Refresher();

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
