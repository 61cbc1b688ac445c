/*
 * Public holder of a three-element int array that starts at zeros.
 */
package app.trade2;

public final class DepthHolder{
    public int[] depth=new int[3];
}
