/*
 * Stand-in for the canvas wrapper of the runtime the files were written for (outside code that
 * no registry serves): the lcdui Canvas itself.
 */
package lib;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
}
