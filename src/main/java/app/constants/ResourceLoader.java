/*
 * Loads a UTF-8 text resource, splits it into lines and indexes the bracketed header lines,
 * usually on its own thread through run. It also passes a name taken from incoming text to
 * NameProcessor, but only while the static flags allow it. initialize sets initialized true and
 * ready false, and clears resets all static state.
 */
package app.constants;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ResourceLoader
        extends Thread {
    private static ResourceLoader instance;
    private static boolean initialized;
    public static boolean ready;
    public Vector pages;
    public Vector names;
    private static String[] lines;
    public static String text;

    static {
        // Runs initialize when the class loads, so applyFilter is active from first use until
        // clears is called.
        Static.regClass(10);
        initialize();
    }

    public ResourceLoader() {
        new String(new char[]{'U', 'T', 'F', '-', '8'});
    }

    public static ResourceLoader getInstance() {
        if (instance == null) instance = new ResourceLoader();
        return instance;
    }

    /**
     * text must not be null; for example, a 25-character text ending with the four-character
     * suffix passes its first 5 characters on.
     */
    public static void applyFilter(String text) {
        String suffix = new String(new char[]{'b', '\u1ea1', 'n', '.'});
        new String(new char[]{'m', '\u1eaf', 'n'});
        if (!initialized) {
            return;
        }
        if (text.endsWith(suffix) && text.length() > 20) {
            // strips a fixed 20-character suffix before handing the name on
            NameProcessor.process(text.substring(0, text.length() - 20), false);
        }
    }

    /**
     * The name is the text before the first colon, so "Bob: hi" passes "Bob"; an empty name from a
     * leading colon is still passed, and any exception is swallowed.
     */
    public static void parseCommand(String text) {
        if (!ready) return;
        int i = text.indexOf(":");
        if (i == -1) return;

        try {
            String name = text.substring(0, i);
            if (name.equals("server") || name.equals("Admin")) { return; }
            NameProcessor.process(name, false);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Errors from parse, including a missing resource, are printed rather than rethrown.
     */
    public final void run() {
        try {
            parse();
            pause(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // lines containing "[...]" mark a page: its line index goes to pages, the bracketed text to names
    public final void parse() {
        pages = new Vector();
        names = new Vector();
        String text = readResource();
        lines = split(text, "\r\n");
        // Each line adds exactly one entry to names, so every index stored in pages points at the
        // same position in both lines and names.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].indexOf("[") != -1) {
                pages.addElement("" + i);
                names.addElement(lines[i].substring(lines[i].indexOf("[") + 1, lines[i].indexOf("]")));
                continue;
            }
            names.addElement(lines[i]);
        }
    }

    private static String[] split(String text, String separator) {
        int i = 0;
        Vector vector = new Vector();
        // Appending a trailing separator makes the loop capture the last segment: "a\r\nb" gives
        // ["a","b"], and empty text gives [""].
        if (!text.endsWith(separator)) {
            text = new StringBuffer().append(text).append(separator).toString();
        }
        while ((i = text.indexOf(separator, i)) != -1) {
            vector.addElement(text.substring(0, i));
            text = text.substring(i + separator.length());
            i = 0;
        }
        String parts[] = new String[vector.size()];
        vector.copyInto(parts);
        return parts;
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }

    private String readResource() {
        byte bytes[];
        InputStream inputstream = getClass().getResourceAsStream(new String(new char[]{'/', 'x', '1', '/', 'v', 't',
                'h', '.', 't', 'x', 't'}));
        try {
            // The buffer is sized by available(), so the whole resource is assumed to be readable
            // at once.
            bytes = new byte[inputstream.available()];
            new DataInputStream(inputstream).readFully(bytes);
            inputstream.close();
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void initialize() {
        initialized = true;
        ready = false;
        new Initializer();
        text = new String(new char[]{'[', 'v', 't', 'h', ']'});
    }

    /**
     * Afterwards applyFilter does nothing, and getInstance builds a fresh instance.
     */
    public static void clears() {
        instance = null;
        initialized = false;
        ready = false;
        lines = null;
        text = null;
    }
}
