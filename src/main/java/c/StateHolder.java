package c;

/**
 * What the chat field shows on its command.
 */
public final class StateHolder {

    public Object state;
}
