/*
 * Declares one setEntryText callback taking an index, an Entry and text.
 */
package e;

public interface Resolver {

    void setEntryText(int index, Entry entry, String text);
}
