/*
 * Loads a bundled text resource into parallel index and name lists on a background thread, and
 * passes names taken from incoming strings to Main.handleName. The static flags ready and enabled
 * gate the two forwarding methods. The class initializer sets them through cinitclone, and clears
 * resets them along with the singleton and parsed entries.
 */
package app.trade3;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class TradeThread extends Thread {

	private static TradeThread instance;
	private static boolean ready;
	public Vector lines;
	public Vector names;
	private static String[] entries;
	public static boolean enabled;
	public static String marker;

	static {
		Static.regClass(10);

		cinitclone();
	}

	public TradeThread() {
		new String(new char[] { 'U', 'T', 'F', '-', '8' });
	}

	public static TradeThread getInstance() {
		if (instance == null) {
			instance = new TradeThread();
		}
		return instance;
	}

	public static void checkSuffix(String name) {
		String suffix = new String(new char[] { 'b', 'ạ', 'n', '.', });
		new String(new char[] { 'm', 'ắ', 'n' });
		// Only names longer than 20 characters that end with the suffix qualify; the last 20
		// characters are then dropped, so a 25-character match forwards its first 5.
		if (ready && name.endsWith(suffix) && name.length() > 20) {
			String shortName = name.substring(0, name.length() - 20);
			Main.handleName(shortName, false);
		}
	}

	public static void parseLine(String line) {
		if (enabled) {
			// Only the text before the first colon is taken, so "Bob:hi" forwards "Bob"; lines
			// without a colon are ignored.
			int sep = line.indexOf(":");
			if (sep == -1) {
				return;
			}
			try {
				String name = line.substring(0, sep);
				if (name.equals(new String(new char[] { 's', 'e', 'r', 'v', 'e', 'r' })) || name.equals("Admin")) {
					return;
				}
				Main.handleName(name, false);
			} catch (Exception e2) {
			}
		}
	}

	public final void run() {
		try {
			load();
			pause(10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void load() {
		lines = new Vector();
		names = new Vector();
		String text = readResource();
		entries = split(text, "\r\n");
		for (int i = 0; i < entries.length; i++) {
			// a line with "[...]" records its index and keeps only the bracketed text
			if (entries[i].indexOf("[") != -1) {
				lines.addElement(i + "");
				names.addElement(entries[i].substring(entries[i].indexOf("[") + 1, entries[i].indexOf("]")));
			} else {
				names.addElement(entries[i]);
			}
		}
	}

	private static String[] split(String text, String separator) {
		Vector vector = new Vector();
		// Appending a trailing separator lets the loop capture the last segment. "a\r\nb" yields
		// ["a","b"] and "a\r\n\r\nb" yields ["a","","b"].
		if (!text.endsWith(separator)) {
			text = text + separator;
		}
		int iIndexOf;
		for (int iOffset = 0; (iIndexOf = text.indexOf(separator, iOffset)) != -1; iOffset = iIndexOf + separator.length()) {
			vector.addElement(text.substring(iOffset, iIndexOf));
		}
		String[] strArray = new String[vector.size()];
		vector.copyInto(strArray);
		return strArray;
	}

	public static void pause(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
		}
	}

	private String readResource() {
		try {
			InputStream is = getClass().getResourceAsStream(new String(new char[] { '/', 'x', '1', '/', 'v', 't', 'h', '.', 't', 'x', 't' }));
			byte[] buf = new byte[is.available()];
			new DataInputStream(is).readFully(buf);
			is.close();
			// On an IOException this returns null, which split would then receive.
			return new String(buf, "UTF-8");
		} catch (IOException e1) {
		}
		return null;
	}

	public static void cinitclone() {
		ready = true;
		enabled = false;
		// Runs during class initialization, after the flags are set.
		new Bootstrap();
		marker = new String(new char[] { '[', 'v', 't', 'h', ']' });
	}

	public static void clears() {
		instance = null;
		ready = false;
		enabled = false;
		entries = null;
		marker = null;
	}

}
