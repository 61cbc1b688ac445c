/*
 * Holds chat settings; its constructor creates a preferences object, fills it with fixed defaults,
 * some derived from limit constants, then calls configure last.
 */
package app.settings;

public final class ChatSettings implements SettingsContract {

	public ChatPreferences preferences;

	protected ChatSettings() {
		preferences = new ChatPreferences();
		preferences.chatKey = "chat";
		preferences.cellCount = 16;
		preferences.pageSize = ChatLimits.MAX_SIZE - 32;
		preferences.pageOffset = ChatMetrics.BASE_OFFSET + 2;
		preferences.enabled = true;
		preferences.configure(40);
	}

}
