/*
 * Mutable holder of layout numbers; either constructor sets only cellCount and depth, so offset,
 * index, width and height start at zero.
 */
package app.constants;

public final class Layout {

    public int cellCount;

    public int depth;

    public int offset;

    public int index;

    public int width = 0;

    public int height;

    public Layout(){
        this.cellCount = 0;
        this.depth = 0;
    }

    public Layout(int cellCount, int depth){
        this.cellCount = cellCount;
        this.depth = depth;
    }
}
