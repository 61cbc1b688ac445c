/*
 * Makes six raw Vector element operations final and synchronized on the instance, each delegating
 * directly to the inherited Vector method, so subclasses cannot override them.
 */
package task;

import java.util.Vector;

/**
 * A thread-safe {@link Vector} implementation.
 */
public final class SynchronizedVector extends Vector {

    @Override
    public final synchronized void addElement(Object obj) {
        super.addElement(obj);
    }

    @Override
    public final synchronized Object elementAt(int i) {
        return super.elementAt(i);
    }

    @Override
    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    @Override
    public final synchronized boolean removeElement(Object obj) {
        return super.removeElement(obj);
    }

    /**
     * Out-of-range indexes throw from the inherited Vector call, unchanged by this override.
     */
    @Override
    public final synchronized void insertElementAt(Object obj, int index) {
        super.insertElementAt(obj, index);
    }

    @Override
    public final synchronized void removeElementAt(int i) {
        super.removeElementAt(i);
    }

}
