/*
 * Vector subclass whose six element methods are redeclared synchronized and final, each passing
 * straight to the inherited implementation.
 */
package util;

import java.util.Vector;

public final class SynchronizedVector extends Vector {

    public final synchronized void addElement(Object object) {
        super.addElement(object);
    }

    public final synchronized Object elementAt(int index) {
        return super.elementAt(index);
    }

    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    /**
     * Removes only the first element equal to the argument; returns false if none matches.
     */
    public final synchronized boolean removeElement(Object object) {
        return super.removeElement(object);
    }

    /**
     * Index may equal size to append; later elements shift up by one.
     */
    public final synchronized void insertElementAt(Object object, int index) {
        super.insertElementAt(object, index);
    }

    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }
}
