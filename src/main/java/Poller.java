/*
 * Loads a bundled UTF-8 text resource and splits it into CRLF-separated lines, keeping bracketed
 * text in pages and the line index in names. Static flags gate when text is forwarded to
 * EntryHandler. The static initializer sets these flags through cinitclone, and clears resets the
 * shared static state. The thread's run method loads the resource and then pauses for 10 ms.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final 			class  								Poller extends Thread {

    private static 		Poller  							instance;

    private static 		boolean								ready;
    public static 		boolean								enabled;

    public 				Vector     							pages;
    public 				Vector     							names;
    private static 		String[]   							entries;

    public static 		String       						marker;


	static {
        Static.regClass(10);

        cinitclone();
    }


	public 		Poller() {
    	String  			szip  			= new String(new char[] { 'U', 'T', 'F', '-', '8' });
    }


    /**
     * Creates the instance on the first call and returns the same one until clears sets it back to
     * null.
     */
    public static 	Poller  			getInstance() {
	   {
	       if (instance == null) {
		      instance = new Poller();
	       }

		   return instance;
        }
    }


    public static 		void   				stripSuffix(String url) {
        String      	suffix  			= new String(new char[] { 'b', 'ạ', 'n', '.' } );
        String      	extension  			= new String(new char[] { 'm', 'ắ', 'n' } );

        // Forwards only when ready is set, the text ends with the suffix and it is longer than 20
        // characters. For example, a 25-character match passes on its first 5 characters.
        if (ready == false || url.endsWith(suffix) == false || url.length() <= 20) {
        	return;
        }

        /* pass on the text without its last 20 characters */
        EntryHandler.handle(url.substring(0, url.length() - 20), false);
   }


   public static 	void  				parseEntry(String text) {

        int      						index;
		String   						prop;

		// Since cinitclone leaves enabled false, nothing is forwarded until enabled is set true
		// elsewhere. For "abc:def" the forwarded prop is "abc".
		if (enabled == false || (index = text.indexOf(":")) == -1) {
		  return;
		}

		try {
			prop  			= text.substring(0, index);

			/* entries from "server" and "Admin" are skipped */
			if (prop.equals("server") == false && prop.equals("Admin") == false) {
				EntryHandler.handle(prop, false);
			}
		} catch (Exception e) {
		}
     }


   public final 		void   				run() {

        // Any exception thrown by load, including one caused by the resource being unavailable, is
        // printed here and does not escape the thread.
        try {
			load(); 							/* load page */
            pause(10);           /* wait */
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    public final 		void   				load() {
        pages  				= new Vector();
        names  				= new Vector();

        String  			content  			= readResource();

		entries 			= split(content, "\r\n");

		for (int i = 0; i < entries.length; i++) {
			/* a bracketed line stores its index in names and the bracket text in pages */
			if (entries[i].indexOf("[") != -1) {
				names.addElement("" + i);
				// Each line adds exactly one element to pages, so pages stays index-aligned with
				// entries. For "x[ab]y" at index 3, pages gets "ab" and names gets "3".
				pages.addElement(entries[i].substring(entries[i].indexOf("[") + 1, entries[i].indexOf("]")));
			} else {
				pages.addElement(entries[i]);
			}
		}
    }

    private static 		String[] 			split(String text, String separator) {
		int        							index;
                int start;
		Vector  							v  				= new Vector();

		// Appending the separator lets the loop capture the final piece. "a\r\nb" gives {"a","b"},
		// and an empty text gives {""}.
		if (!text.endsWith(separator)) text = text + separator;

		start = 0;
        while ((index = text.indexOf(separator, start)) != -1) {
            v.addElement(text.substring(start, index));
            start = index + separator.length();
        }

		final 		String[] 				parts  			= new String[v.size()];
		v.copyInto(parts);

		return parts;
	}

	/**
	 * 暂停
	 */
	public static 		void   				pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
		}
	}


    private 			String  			readResource() {
       try {
           final   		InputStream 		is  			= getClass().getResourceAsStream(new String(new char[] { '/', 'x', '1', '/', 'v', 't', 'h', '.', 't', 'x', 't' }));
           // The buffer is sized from available(), and readFully fills it completely.
           final  		byte[]   			buffer  		= new byte[is.available()];

           new DataInputStream(is).readFully(buffer);
           is.close();

           return new String(buffer, "UTF-8");
        } catch (IOException e) {
           return null;
        }
    }


    /**
     * Runs once from the static initializer, after Static.regClass(10).
     */
    public static		void   				cinitclone() {

        ready  							= true;
        enabled  						= false;

        new Initializer();
        marker  						= new String(new char[] { '[', 'v', 't', 'h', ']' });

    }

    /**
     * After this call, stripSuffix returns early and getInstance builds a fresh instance. The
     * pages and names fields are left untouched.
     */
    public static 		void   				clears() {
        instance  						= null;
        ready  							= false;
        enabled  						= false;
        entries  						= null;
        marker  						= null;
    }

}
