/*
 * Wraps the Vector element operations so that each holds this vector's own monitor, the same lock
 * Vector's other methods use.
 */
package g;

import java.util.Vector;

public final class SynchronizedVector extends Vector {

	/**
	 * @see Vector#addElement
	 */
	public final synchronized void addElement(Object paramObject) {
		super.addElement(paramObject);

	}

	public final synchronized Object elementAt(int paramInt) {
		return (super.elementAt(paramInt));
	}

	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}

	/**
	 * Removes only the first equal element and returns false when none matches.
	 */
	public final synchronized boolean removeElement(Object paramObject) {
		return (super.removeElement(paramObject));
	}

	/**
	 * An index equal to the size appends; a larger index throws.
	 */
	public final synchronized void insertElementAt(Object paramObject,
			int paramInt) {
		super.insertElementAt(paramObject, paramInt);
	}

	/**
	 * Later elements shift down one place.
	 */
	final public synchronized void removeElementAt(int paramInt) {
		super.removeElementAt(paramInt);
	}

}
