/*
 * Keeps one static map from short ids to entries; register fills it, find and codeOf read it, and
 * cinitclone builds a fresh one.
 */
package app.task;

public final class EntryTable {
	public static EntryMap table;

	static {
		Static.regClass(40);
		cinitclone();
	}

	public static void cinitclone() {
		table = new EntryMap();
	}

	// Stores the entry under its own id.
	public static void register(Entry entry) {
		table.put(new Short(entry.id), entry);
	}

	public static Entry find(short s) {
		return (Entry) table.get(new Short(s));
	}

	public static short codeOf(short s) {
		return find(s).code;
	}

	/**
	 * Until cinitclone runs again, register and find work on a null table.
	 */
	public static void clears() {
		table = null;
	}
}
