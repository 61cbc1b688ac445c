package task;

/**
 * What the chat field shows on its command.
 */
public final class HandleContext {

    public Object handle;
}
