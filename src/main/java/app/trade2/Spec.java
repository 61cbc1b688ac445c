/*
 * Plain mutable settings holder with public fields.
 */
package app.trade2;

public final class Spec {
	public boolean keys = false;

	public short width;
	public short codes;  
	
	public String labels;
	
	/**
	 * Sets every field except keys, which stays false.
	 */
	public Spec(String labels, short width, short codes) {
		this.width = width;
		this.codes = codes;
		this.labels = labels;
	}
}
