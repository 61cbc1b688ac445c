package g;

/**
 * The table the chat field's view shows.
 */
public final class TableState {

    public Object table;
}
