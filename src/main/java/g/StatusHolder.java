package g;

/**
 * What the chat field shows on its command.
 */
public final class StatusHolder {

    public Object current;
}
