/*
 * Plain holder of four public short fields, which the constructor sets and any caller may
 * overwrite.
 */
package app.task;

public final class TaskConfig
{
	public
	short enabled,
	value,
	counter,
	depth;
	
	public TaskConfig(short enabled,short value,short counter,short depth)
	{
		this.enabled = enabled;
		this.value = value;
		this.counter = counter;
		this.depth = depth;
	}
}
