/**
 * Defines work run over a TaskInput, plus reset, clear and stop hooks.
 */
public interface Task
{
	public void run(TaskInput list);
	public void reset();
	public void clear();
	public void stop();
}
