/*
 * Plain mutable holder pairing a description string with a depth value.
 */
package app.constants;

public final class Caption {
    
    public String description;
    public int depth;
    
    public Caption(){}
}
