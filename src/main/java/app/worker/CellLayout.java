package app.worker;

public final class CellLayout {
    
    public int startX, startY, targetX, targetY, stepX, stepY, label;

    public Definition definition;
    public byte state;
    public boolean flagged=false;
    
    /**
     * Note y comes before x; startX and targetX both take x, so originX only affects stepX.
     */
    public CellLayout (short label, short definitionId, int originX, int y, int x, int targetY){
        this.label=label;
        definition=Definitions.get(definitionId);
        startX= x;
        startY= y;
        targetX=x;
        this.targetY=targetY;
        // horizontal step is a quarter of the distance from the origin
        stepX=x-originX>>2;
        stepY=5;
    }
    
    public CellLayout (short label, short definitionId, int x, int y){
        this.label=label;
        definition=Definitions.get(definitionId);
        targetX= x;
        startX= x;
        targetY= y;
        startY= y;
        state=1;
    }
    
    public final void moveTo (int x, int y){
        targetX=x;
        targetY=y;
        // each step covers a quarter of the distance from the start position
        this.stepX=x-startX>>2;
        this.stepY=y-startY>>2;
        state=2;
    }
}
