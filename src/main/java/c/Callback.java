/*
 * Declares one callback that receives a single string value.
 */
package c;

public interface Callback {

    void setValue(String value);
}
