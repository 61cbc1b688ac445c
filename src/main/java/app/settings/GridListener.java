/*
 * Single-method callback receiving an int code and an untyped Object value.
 */
package app.settings;

public interface GridListener { void accept(int code, Object value); }
