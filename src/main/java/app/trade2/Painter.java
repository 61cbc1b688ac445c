package app.trade2;

import javax.microedition.lcdui.Graphics;

/**
 * Subclasses supply update and paint, while the four Store fields are static and shared by every
 * Painter.
 */
public abstract class Painter {

	public static Store codes;

	public static Store keys;

	public static Store entries;

	public static Store counter; 

	static {
		Static.regClass(43);
		// Fills the stores when the class loads, so they are non-null before first use.
		cinitclone();
	}

	// Creates the shared static instances; clears() releases them again.
	public static void cinitclone() {
		codes = new Store();

		keys = new Store();

		entries = new Store();

		counter = new Store();
	}

	public abstract void update();

	public abstract void paint(Graphics g);

	/**
	 * The fields stay null until cinitclone runs again.
	 */
	public static void clears() {

		codes = null;
		keys = null;
		entries = null;
		counter = null;
	}
}
