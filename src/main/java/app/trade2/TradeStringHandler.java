/*
 * Records typed text for a field and, with no dialog open, marks it dirty and may update at once;
 * openBox reopens a text box seeded with the last text.
 */
package app.trade2;

import app.TextEntry;
import lib.TextBox;

public final class TradeStringHandler
        implements InputHandler {

    public InputContext context = new InputContext();
    public String lastInput = "";
    public boolean dirty;
    public Updater updater = new Updater();
    public boolean inputClosed;

    public final void handleInput(String string) {
        context.selection = SharedData.activeSelection;
        lastInput = string;
        // With a dialog open, text and selection are still stored, but dirty and update are
        // skipped.
        if (AppState.activeDialog
                == null) {
            dirty = true;
            if (AppState.autoRefresh) {
                updater.update();
            }
        }
    }

    /** Opens the text box that hands the typed text to this field. */
    public void openBox() {
        TextBox box = TextEntry.open(lastInput);
        box.setCommandListener(new TextBoxListener(this, box));
        inputClosed = false;
    }
}
