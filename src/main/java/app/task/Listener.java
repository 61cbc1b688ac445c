/*
 * Single callback that receives an int event type and an untyped value.
 */
package app.task;

public
interface Listener
{
	public void onEvent(int type,Object value);
}
