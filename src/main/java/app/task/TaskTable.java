package app.task;

import java.util.Hashtable;

/**
 * The String-key put and get overload Hashtable's Object-key methods, which stay callable
 * directly.
 */
public final class TaskTable extends Hashtable
{
	public final synchronized
	Object put(String key,Object value)
	{
		Object result = super.put(key,value);
		return result;
	}
	
	public final synchronized void clear()
	{
		super.clear();	
	}
	
	public final synchronized Object remove(Object key)
	{
		Object result = super.remove(key);
		return result;
	}
	
	public final synchronized Object get(String key)
	{
		return super.get(key);
	}	
}
