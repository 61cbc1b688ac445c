/*
 * Declares a one-method contract for anything refreshable given a Context.
 */
package g;

public interface Refreshable {
    public void refresh(final Context context);
}
