/*
 * Callback contract with a no-argument clear and an update taking two strings.
 */
package c;

public interface BoardListener {
    
    void clear();
    
    void update(String first, String second);
}
