package b;

/**
 * The mode the chat field's command is in.
 */
public final class ModeState {

    public Object mode;
}
