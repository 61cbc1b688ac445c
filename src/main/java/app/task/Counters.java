/*
 * Plain mutable holder pairing an int id with a name and a string value.
 */
package app.task;

public final class Counters {
	public int id;
	public String name;
	public String value;
}
