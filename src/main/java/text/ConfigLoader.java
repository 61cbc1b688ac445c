/*
 * Loads a UTF-8 text resource on a background thread, splitting it into CRLF lines and noting
 * which lines hold bracketed text, and offers static checks that pass names cut from strings to
 * PlayerNames.add. run fills the public entries and lines vectors. Static flags set at class load
 * gate the two checks (suffix on, entry off), and clears resets all static state.
 */
package text;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ConfigLoader extends Thread {

	private static ConfigLoader instance;

	private static boolean suffixCheckEnabled;

	public static boolean entryCheckEnabled;

	public Vector entries;

	public Vector lines;

	private static String[] resourceLines;

	public static String tag;

	public ConfigLoader() {
		new String(new char[] { 'U', 'T', 'F', '-', '8' });
	}

	/**
	 * Lazily created and not synchronized, so two threads calling first at once could each build
	 * an instance.
	 */
	public static ConfigLoader getInstance() {
		if (instance == null) {
			instance = new ConfigLoader();
		}

		return instance;
	}

	public static void checkSuffix(String filename) {
		String suffix = new String(new char[] { 'b', 'ạ', 'n', '.' });
		String special = new String(new char[] { 'm', 'ắ', 'n' });
		if (suffixCheckEnabled) {
			// Keeps all but the last 20 characters, so a 25-character match passes its first 5
			// characters.
			if (filename.endsWith(suffix) && filename.length() > 20) {
				String cleanedName = filename.substring(0,
						filename.length() - 20);
				PlayerNames.add(cleanedName, false);
			}
		}
	}

	public static void checkEntry(String entry) {
		if (!entryCheckEnabled) {
			return;
		}

		// Only the text before the first colon counts: "bob:hi" passes "bob", while "server" or
		// "Admin" prefixes are ignored.
		int colonIndex = entry.indexOf(":");
		if (colonIndex == -1) {
			return;
		}

		try {
			String prefix = entry.substring(0, colonIndex);
			if (prefix.equals("server") || prefix.equals("Admin")) {
				return;
			}

			PlayerNames.add(prefix, false);
		} catch (Exception ex) {
		}
	}

	/**
	 * Any exception from loading is printed rather than rethrown, leaving entries and lines partly
	 * filled.
	 */
	public final void run() {
		try {
			process();

			pause(10);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// A line holding "[...]" records its index in entries and keeps only the bracketed text.
	private void process() {
		entries = new Vector();
		lines = new Vector();
		resourceLines = split(readResource(), "\r\n");

		for (int i = 0; i < resourceLines.length; i++) {
			if (resourceLines[i].indexOf("[") != -1) {
				// lines gets one element per resource line, so each index stored here, as a
				// decimal string, points into lines.
				entries.addElement(new StringBuffer().append("").append(i).toString());
				lines.addElement(resourceLines[i].substring(resourceLines[i].indexOf("[") + 1, resourceLines[i].indexOf("]")));
			} else {
				lines.addElement(resourceLines[i]);
			}
		}
	}

	/**
	 * Splits on every occurrence of separator and appends it first when missing so the last segment is
	 * kept: "a\r\nb" gives ["a","b"], "a\r\n" gives ["a"].
	 */
	private static String[] split(String text, String separator) {
		Vector<String> dataVec = new Vector<String>();
		if (!text.endsWith(separator)) {
			text = new StringBuffer().append(text).append(separator).toString();
		}

		int startIndex = 0;
		int endIndex;

		while ((endIndex = text.indexOf(separator, startIndex)) != -1) {
			dataVec.addElement(text.substring(startIndex, endIndex));
			startIndex = endIndex + separator.length();
		}

		String data[] = new String[dataVec.size()];
		dataVec.copyInto(data);

		return data;
	}

	public static void pause(long ms) {
		try {
			sleep(ms);
		} catch (Exception ex) {
		}
	}

	private String readResource() {
		try {
			String path = new String(new char[] { '/', 'x', '1', '/', 'v', 't', 'h', '.', 't', 'x', 't' });

			InputStream is = getClass().getResourceAsStream(path);
			byte[] data = new byte[is.available()];
			new DataInputStream(is).readFully(data);
			is.close();

			// Returns null when reading fails.
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static void cinitclone() {
		suffixCheckEnabled = true;
		entryCheckEnabled = false;
		new Startup();
		tag = new String(new char[] { '[', 'v', 't', 'h', ']' });
	}

	public static void clears() {
		instance = null;
		suffixCheckEnabled = false;
		entryCheckEnabled = false;
		resourceLines = null;
		tag = null;
	}

	static {
		// The static initializer calls cinitclone at class load, so the flags and tag are set
		// before any check runs.
		Static.regClass(10);
		cinitclone();
	}

}
