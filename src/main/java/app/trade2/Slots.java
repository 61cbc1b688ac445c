/*
 * Contract for storing an Object at an integer index.
 */
package app.trade2;

public interface Slots {
    void set(int i,Object code);
}
