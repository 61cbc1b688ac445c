/*
 * Repeatedly refreshes the owning controller, resets its state, reports and sends a heartbeat,
 * with waits between steps, until the shared running flag or the status says to stop.
 */
package app.trade;

public final class Refresher
implements Runnable{	
    private Controller cellCount;

    /**
     * The given controller is the one refreshed and reset on every pass.
     */
    Refresher(Controller owner) {
    	cellCount = owner;
    }
    
    public final void run() {
        // Repeats until the controller stops or the status reaches STOPPED
        do {
            try {
                Status.update();
                cellCount.refresh();

                Thread.sleep(5000);
                // The reset runs only after the five-second sleep that follows the refresh.
                cellCount.setState(Controller.defaultState);
                Reporter.getInstance().report(Channel.MAIN, Channel.UPDATE, "1.4.3");
                Controller.pause(10000L);
                Reporter.getInstance().send(Message.HEARTBEAT);
                Controller.pause(5000L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } while (Controller.running && Status.current != StatusType.STOPPED);
    }
}
