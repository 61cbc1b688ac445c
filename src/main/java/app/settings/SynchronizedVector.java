/*
 * Vector subclass whose overridden methods lock the instance and then delegate to Vector, and are
 * final so no subclass can change them.
 */
package app.settings;

import java.util.Vector;

public final class SynchronizedVector extends Vector {
    public final synchronized void addElement(Object theElement) {
        super.addElement(theElement);
    }

    public final synchronized Object elementAt(int index) {
        return super.elementAt(index);
    }

    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    /**
     * Removes only the first element equal to the argument, returning false when none matches.
     */
    public final synchronized boolean removeElement(Object theElement) {
        return super.removeElement(theElement);
    }

    public final synchronized void insertElementAt(Object theElement,
            int index) {
        // Index may equal the current size to append; a larger index throws
        // ArrayIndexOutOfBoundsException.
        super.insertElementAt(theElement, index);
    }

    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }
}
