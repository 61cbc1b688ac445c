/*
 * Shows the CellStore cell at a clamped index, then, even if that fails, optionally refreshes the
 * view and ends the load state.
 */
package app.text;

public final class CellRunner implements Runnable{
    private final int index;
    CellRunner(int index){
        this.index = index;
    }

    @Override
    public final void run() {

        try {
            // clamp the requested index to the available cells
            int startIndex=  index;
            if (startIndex <0){
                startIndex = 0;
            }
            if(startIndex >= CellStore.cells.size()){
                // An empty store makes this -1, which is still passed on.
                startIndex=  CellStore.cells.size()-1;
            }
            CellStore.showCell(startIndex);
        } catch (Exception e){
            // Swallowing the error lets the closing steps below still run.
            e.printStackTrace();
        }
        System.gc();
        if(Settings.getInstance().refreshAfterLoad) {
            ViewHost.getInstance()
                    .refresh();
        }
        LoadState.finish();
        LoadState.busy = false;
    }
}
