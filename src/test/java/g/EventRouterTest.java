/*
 * Checks EventRouter against the shared Config.cache, which the @After method resets to null so no
 * test's value leaks into the next.
 */
package g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class EventRouterTest {

    @After
    public void noCache() {
        Config.cache = null;
    }

    @Test
    public void openingForANameWaitsForTheCacheToBeEmpty() {
        EventRouter field = new EventRouter();
        // With a cache set, the name is still stored but the field must not become ready.
        Config.cache = "bộ nhớ";
        field.setText("Bình");
        assertEquals("Bình", field.name);
        assertFalse(field.ready);
        Config.cache = null;
        field.setText("An");
        assertEquals("An", field.name);
        assertTrue(field.ready);
    }

    @Test
    public void clearOnAFieldThatHoldsNoChatOnlyClosesIt() {
        EventRouter field = new EventRouter();
        field.ready = true;
        // Event 8001 with a null argument, on a field that has no chat set, is expected only to
        // drop ready.
        field.onEvent(8001, null);
        assertFalse(field.ready);
    }
}
