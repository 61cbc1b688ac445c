/*
 * Makes six Vector element operations final, each locking the vector itself, the monitor Vector's
 * other methods use.
 */
package app.trade2;

import java.util.Vector;

public final class SynchronizedVector extends Vector {
   public final synchronized void addElement(Object element) {
      super.addElement(element);
   }

   /**
    * An index outside zero to size minus one throws ArrayIndexOutOfBoundsException.
    */
   public final synchronized Object elementAt(int index) {
      return super.elementAt(index);
   }

   public final synchronized void removeAllElements() {
      super.removeAllElements();
   }

   /**
    * Removes only the first equal element.
    */
   public final synchronized boolean removeElement(Object element) {
      return super.removeElement(element);
   }

   public final synchronized void insertElementAt(Object element, int index) {
      super.insertElementAt(element, index);
   }

   public final synchronized void removeElementAt(int index) {
      super.removeElementAt(index);
   }
}
