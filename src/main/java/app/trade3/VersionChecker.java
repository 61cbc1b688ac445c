/*
 * Runs a polling loop that ticks the tracker, refreshes the held worker, resets it to the default
 * state, asks the service to check version "1.4.3", then posts a heartbeat, with waits between
 * steps; a cycle takes about twenty seconds.
 */
package app.trade3;

public final class VersionChecker
   implements Runnable {

   private Worker
      cellCount;

   VersionChecker(
         Worker
            cellCount) {
      this.cellCount = cellCount;
   }

   public final void run() {
      while (true) {
         try {
            Tracker.tick();
            this.cellCount.refresh();
            Thread.sleep(5000L);
            this.cellCount.applyState(Worker.defaultState);
            Service
                        .getInstance()
                        .checkVersion(AppInfo.name, AppInfo.channel, "1.4.3");
            Worker.pause(10000L);
            Service
                        .getInstance()
                        .post(Messages.heartbeat);
            Worker.pause(5000L);
         } catch (InterruptedException e) {
            // An interrupt skips the rest of this cycle but does not end the loop; control still
            // reaches the exit check below.
            e.printStackTrace();
         }

         // Keeps polling only while the worker runs and the tracker has not stopped.
         if (!Worker.running
                  || Tracker.state
                        == States.STOPPED
               ) {
            return;
         }
      }
   }
}
