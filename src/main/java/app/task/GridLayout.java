/*
 * Plain holder of four public, mutable integer grid settings, none validated.
 */
package app.task;

public final class GridLayout {
public int width;
public int height;
public int margin;
public int spacing;
}
