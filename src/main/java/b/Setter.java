package b;

/** Callback that takes an index and a value. */
public interface Setter {
    /**
     * Primitive arguments arrive boxed, because the value parameter is an Object.
     */
    void set(int index, Object value);
}
