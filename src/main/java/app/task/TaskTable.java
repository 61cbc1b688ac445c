/*
 * Hashtable subclass whose put, get, remove and clear are final and synchronized and pass straight
 * to Hashtable.
 */
package app.task;

import java.util.Hashtable;

public final class TaskTable extends Hashtable
{
	/**
	 * Overloads rather than overrides put, so non-String keys still reach the inherited put.
	 */
	public final synchronized
	Object put(String key,Object value)
	{
		return super.put(key,value);
	}
	
	public final synchronized void clear()
	{
		super.clear();	
	}
	
	public final synchronized Object remove(Object key)
	{
		return super.remove(key);
	}
	
	public final synchronized Object get(String key)
	{
		return super.get(key);
	}	
}
