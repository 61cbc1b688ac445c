package d;

/**
 * The state the chat field's view is in.
 */
public final class ChatView {

    public int state;
}
