package app.settings;

public final class Layout {

    public int          id;
    public byte         state;
    public int          stepX;
    public int          stepY;
    public boolean      created = false;
    public Descriptor   description;

    public int          startX;
    public int          startY;
    public int          endX;
    public int          endY;

    /**
     * Start and end both take the given point, so stepX and stepY stay 0 until adjust is called.
     */
    public Layout(short id, short descriptorId, int x, int y) {
        this.id = id;
        this.description = Descriptors.lookup(descriptorId);
        this.endX   = x;
        this.startX = x;
        this.endY   = y;
        this.startY = y;
        this.state  = 1;
    }

    /**
     * Start and end X both take x; fromX only feeds stepX, and state stays at its default 0.
     */
    public Layout(short id, short descriptorId, int fromX, int y, int x, int endY) {
        this.id = id;
        this.description = Descriptors.lookup(descriptorId);
        this.startX = x;
        this.startY = y;
        this.endX   = x;
        this.endY   = endY;
        // The arithmetic shift floors the difference divided by 4: x 10, fromX 3 gives 7 >> 2 = 1,
        // while a difference of -7 gives -2.
        this.stepX = (x - fromX) >> 2;
        this.stepY = 5;
    }

    // Moves the end point and recomputes the cell distances from the start point.
    public final void adjust(int x, int y) {
        this.endX = x;
        this.endY = y;
        // Same floor-by-4 rule, measured from startX and startY.
        this.stepX = (x - this.startX) >> 2;
        this.stepY = (y - this.startY) >> 2;
        // The single-point constructor sets state 1; adjust always raises it to 2.
        this.state = 2;
    }

}
