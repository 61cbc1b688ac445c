/**
 * Declares one method for storing a value at an integer index.
 */
public interface Slots
{
    void set(int index, Object value);
}
