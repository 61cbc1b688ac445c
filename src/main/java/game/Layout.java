/*
 * Mutable layout values; every int field is zero until assigned.
 */
package game;

public final class Layout {
    public int width;
    public int height;
    public int step; // 棋盘大小单位
    public int limit;
}
