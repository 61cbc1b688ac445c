/*
 * Plain mutable record holding an id with a name and a label.
 */
package b;

public final class Labels {
    public int id;
    public String name;
    public String label;
}
