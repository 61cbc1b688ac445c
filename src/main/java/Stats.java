/**
 * Holds a size and two strings in public mutable fields, with no checks.
 */
public final class Stats {
	public int size;
	public String name;
	public String label;
}
