package e;

/**
 * What the chat field shows on its command.
 */
public final class CurrentState {

    public Object current;
}
