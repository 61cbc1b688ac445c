/*
 * A single callback that is handed one string of input.
 */
package app.trade2;

public interface InputHandler {

    void handleInput(String string);
}
