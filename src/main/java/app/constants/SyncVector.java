/*
 * Raw Vector subclass whose six overridden element methods pass straight to Vector under this
 * object's monitor, the same lock Vector itself uses.
 */
package app.constants;

import java.util.Vector;

public final class SyncVector extends Vector {
	
	public final synchronized void addElement(Object p) {
		super.addElement(p);
	}
	
	public final synchronized Object elementAt(int index) {
		return super.elementAt(index);
	}
	
	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}
	
	/**
	 * Removes only the first element equal to p, returning false if none matches.
	 */
	public final synchronized boolean removeElement(Object p) {
		return super.removeElement(p);
	}
	
	/**
	 * Index may range from 0 to size inclusive; otherwise Vector throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final synchronized void insertElementAt(Object p, int index) {
		super.insertElementAt(p, index);
	}
	
	public final synchronized void removeElementAt(int index) {
		super.removeElementAt(index);
	}
	
}
