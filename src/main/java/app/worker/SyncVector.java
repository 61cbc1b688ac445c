/*
 * Wraps six element operations of a raw Vector in final synchronized overrides that lock the same
 * instance monitor as Vector's own methods.
 */
package app.worker;

import java.util.Vector;

/** Синхронизированный Vector */
public final class SyncVector
     extends Vector 
{
    public final synchronized void addElement(Object element) {
        super.addElement(element);
    }

    public final synchronized Object elementAt(int index) {
        return super.elementAt(index);
    }

    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    /**
     * Removes only the first equal element; returns false if none matches.
     */
    public final synchronized boolean removeElement(Object element) {
        return super.removeElement(element);
    }

    /**
     * Index may equal size to append; a larger index throws ArrayIndexOutOfBoundsException.
     */
    public final synchronized void insertElementAt(Object element, int index) {
        super.insertElementAt(element, index);
    }

    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }
}
