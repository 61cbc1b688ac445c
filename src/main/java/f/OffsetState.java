package f;

/**
 * Where the chat field's view stands.
 */
public final class OffsetState {

    public int offset;
}
