/*
 * Abstract base for objects that are ticked and then painted, with four shared static value
 * holders that are created when the class loads.
 */
package app.settings;

import javax.microedition.lcdui.Graphics;

import lib.Static;

public abstract class Painter {

	public static ValueHolder depth;
	public static ValueHolder cellCount;
	public static ValueHolder limit;
	public static ValueHolder counter;
	
	static {
		Static.regClass(43);
		cinitclone();
	}
	
	/**
	 * Replaces all four holders with fresh ones, so it restores them after clears().
	 */
	public static void cinitclone() {
		depth = new ValueHolder();;
		cellCount = new ValueHolder();;
		limit = new ValueHolder();;
		counter = new ValueHolder();;
	}
	
	public abstract void tick();
	public abstract void paint(Graphics graphics);

	/**
	 * Until cinitclone() runs again, reading any of the four holders gives null.
	 */
	public static void clears() {
		depth = null;
		cellCount = null;
		limit = null;
		counter = null;
	}
}
