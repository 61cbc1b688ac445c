/*
 * Starts the headless emulator once, then checks that the MIDlet has an instance whose main screen
 * is the game canvas and that this canvas becomes the one on display.
 */
package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.GameCanvas;

public class MainMidletTest {

    @Test
    public void startShowsTheGameCanvas() throws InterruptedException {
        Emulator.start();
        assertNotNull(MainMidlet.instance);
        assertTrue(ScreenManager.mainScreen instanceof GameCanvas);
        assertSame(ScreenManager.mainScreen, Emulator.current(GameCanvas.class));
    }
}
