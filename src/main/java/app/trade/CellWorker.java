/*
 * Runs on a worker thread to select one cell in CellManager's shared list at a stored position
 * clamped into the list's range, then requests garbage collection, refreshes the view when the
 * config enables auto refresh, and marks the task finished.
 */
package app.trade;

public final class CellWorker
       implements Runnable
{
    //-------------------------------------------------------------------------------
    // 変数定義
    //-------------------------------------------------------------------------------
    private final int index;

    //-------------------------------------------------------------------------------
    // メソッド
    //-------------------------------------------------------------------------------
    //===============================================================================
    // コンストラクタ
    //===============================================================================
    CellWorker(int index)
    {
        this.index = index;
    }


    //===============================================================================
    // 非同期処理：範囲内に補正した位置のセルを選択
    //===============================================================================
    public final void run()
    {
        try
        {
            int index;
            if((index = this.index) < 0) index = 0;
            // With 5 cells, a stored 7 becomes 4 and a stored -2 becomes 0 through the check
            // above.
            if(index >= CellManager.cells.size()) index = CellManager.cells.size() - 1;
            CellManager.selectCell(index);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reached even when the selection threw, so the steps below still run after a failed
        // selection.
        System.gc();
        if(AppConfig.getInstance().autoRefresh) {
            ViewUpdater.getInstance().refresh();
        }
        TaskState.finish();
        // The running flag is cleared only after TaskState.finish() has returned.
        TaskState.running = false;
    }
}
