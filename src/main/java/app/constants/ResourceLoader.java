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

    public static void applyFilter(String text) {
        String t1 = new String(new char[]{'b', '\u1ea1', 'n', '.'});
        new String(new char[]{'m', '\u1eaf', 'n'});
        // Does nothing before initialize() or after clears().
        if (!initialized) {
            return;
        }
        if (text.endsWith(t1) && text.length() > 20) {
            // strips a fixed 20-character suffix before handing the name on
            NameProcessor.process(text.substring(0, text.length() - 20), false);
        }
    }

    public static void parseCommand(String text) {
        // Commands are ignored until ready is set. Only the text before the first colon is used.
        if (!ready) return;
        int i = text.indexOf(":");
        if (i == -1) return;

        // Any exception from processing is swallowed.
        try {
            String t1 = text.substring(0, i);
            // These two prefixes are never passed on.
            if (t1.equals("server") || t1.equals("Admin")) { return; }
            NameProcessor.process(t1, false);
        } catch (Exception e) {
            return;
        }
    }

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
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].indexOf("[") != -1) {
                // Each line adds exactly one entry to names, so names index i matches lines[i].
                // Pages stores those indices as decimal strings.
                pages.addElement("" + i);
                names.addElement(lines[i].substring(lines[i].indexOf("[") + 1, lines[i].indexOf("]")));
                continue;
            }
            names.addElement(lines[i]);
        }
    }

    private static String[] split(String theString, String theDelimiter) {
        int i = 0;
        Vector vector = new Vector();
        // Appending the delimiter when it is missing makes the loop below also emit the final
        // piece. For example, "a\r\nb" gives ["a", "b"].
        if (!theString.endsWith(theDelimiter)) {
            theString = new StringBuffer().append(theString).append(theDelimiter).toString();
        }
        // Empty pieces are kept, so "a\r\n\r\nb" gives ["a", "", "b"] and "" gives [""].
        while ((i = theString.indexOf(theDelimiter, i)) != -1) {
            vector.addElement(theString.substring(0, i));
            theString = theString.substring(i + theDelimiter.length());
            i = 0;
        }
        String as[] = new String[vector.size()];
        vector.copyInto(as);
        return as;
    }

    public static void pause(long p) {
        try {
            Thread.sleep(p);
        } catch (Exception e) {
        }
    }

    private String readResource() {
        byte abyte0[];
        InputStream inputstream = getClass().getResourceAsStream(new String(new char[]{'/', 'x', '1', '/', 'v', 't',
                'h', '.', 't', 'x', 't'}));
        try {
            abyte0 = new byte[inputstream.available()];
            new DataInputStream(inputstream).readFully(abyte0);
            inputstream.close();
            return new String(abyte0, "UTF-8");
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

    public static void clears() {
        // Dropping the instance makes the next getInstance() build a fresh loader.
        instance = null;
        initialized = false;
        ready = false;
        lines = null;
        text = null;
    }
}
