/*
 * Stand-in for the class registry of the runtime the files were written for (outside code that
 * no registry serves). Static blocks call regClass with their class id; it records the id.
 */
package lib;

import java.util.Vector;

public final class Static {

    private static final Vector ids = new Vector();

    public static void regClass(int id) {
        ids.addElement(new Integer(id));
    }
}
