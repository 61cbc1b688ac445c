/*
 * Holds a public, mutable three-element int array that callers read and overwrite in place.
 */
package j;

public final class DepthHolder {
    public int[] depth = new int[3];
};
