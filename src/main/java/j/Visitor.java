/*
 * A single-method callback that takes an int radius and an untyped arc object, so a lambda can
 * implement it.
 */
package j;

public interface Visitor {
    void visit(int radius, Object arc);
}
