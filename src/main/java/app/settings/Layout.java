package app.settings;

public final class Layout {

    public int          id;
    public byte         depth;
    public int          cellCount;
    public int          counter;
    public boolean      created = false;
    public Descriptor   description;

    public int          startX;
    public int          startY;
    public int          endX;
    public int          endY;

    public Layout(short la, short lc, int lt_x, int lt_y) {
        this.id = la;
        this.description = Descriptors.lookup(lc);
        // Start and end begin at one point, so a later adjust measures distances from here.
        this.endX   = lt_x;
        this.startX = lt_x;
        this.endY   = lt_y;
        this.startY = lt_y;
        this.depth  = 1;
    }

    public Layout(short la, short lc, int lt_x, int lt_y, int width, int height) {
        this.id = la;
        this.description = Descriptors.lookup(lc);
        this.startX = width;
        this.startY = lt_y;
        this.endX   = width;
        this.endY   = height;
        this.cellCount = (width - lt_x) >> 2;
        this.counter = 5;
    }

    // Moves the end point and recomputes the cell distances from the start point.
    public final void adjust(int lt_x, int lt_y) {
        this.endX = lt_x;
        this.endY = lt_y;
        // Arithmetic shift divides by 4 rounding toward negative infinity: a distance of 10 gives
        // 2, but -10 gives -3.
        this.cellCount = (lt_x - this.startX) >> 2;
        this.counter = (lt_y - this.startY) >> 2;
        // The single-point constructor sets depth 1; adjust always raises it to 2.
        this.depth = 2;
    }

}
