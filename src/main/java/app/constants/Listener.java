/*
 * Declares a single callback that implementers define to take an Event argument.
 */
package app.constants;

public interface Listener {
    public void onUpdate(Event args);
}
