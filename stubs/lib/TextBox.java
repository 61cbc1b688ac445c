/*
 * Stand-in for the text box wrapper of the runtime the files were written for (outside code that
 * no registry serves): the lcdui TextBox itself.
 */
package lib;

public class TextBox extends javax.microedition.lcdui.TextBox {

    public TextBox(String title, String text, int maxSize, int constraints) {
        super(title, text, maxSize, constraints);
    }
}
