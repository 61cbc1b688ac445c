/*
 * A raw Vector whose add, read, insert and remove methods are overridden as synchronized, so each
 * call holds this instance's lock while it delegates to Vector.
 */
package text;

import java.util.Vector;

public final class SynchronizedVector
   extends Vector {
	
	public final synchronized void addElement(Object o) {
		super.addElement(o);
	}
	
	/**
	 * Callers must cast the returned Object, because the raw Vector holds untyped elements.
	 */
	public final synchronized Object elementAt(int index) {
		return super.elementAt(index);
	}

	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}
	
	public final synchronized boolean removeElement(Object o) {
		return super.removeElement(o);
	}
	
	public final synchronized void insertElementAt(Object o, int index) {
		super.insertElementAt(o, index);
	}
	
	public final synchronized void removeElementAt(int index) {
		super.removeElementAt(index);
	}
}
