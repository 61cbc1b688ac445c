/*
 * Contract for registering, removing, notifying and clearing grid handler listeners.
 */
package g;

public interface GridListener
{
	void addListener(GridHandler handler);

	void removeListener();

	void notifyChanged();

	void clearListeners();
}
