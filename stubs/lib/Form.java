/*
 * Stand-in for the form wrapper of the runtime the files were written for (outside code that no
 * registry serves): the lcdui Form itself.
 */
package lib;

public class Form extends javax.microedition.lcdui.Form {

    public Form(String title) {
        super(title);
    }
}
