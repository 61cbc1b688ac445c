package settings;

/**
 * What the chat field shows on its command.
 */
public final class SelectionHolder {

    public Object selection;
}
