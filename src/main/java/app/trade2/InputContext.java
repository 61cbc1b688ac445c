package app.trade2;

/**
 * The chat field's input state: the selection it was opened with.
 */
public final class InputContext {

    public Object selection;
}
