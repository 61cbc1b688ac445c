package app.settings;

/**
 * What the chat field shows on its command.
 */
public final class ValueHolder {

    public Object value;
}
