package app;

/**
 * The labels of the text box's commands; the listeners know the confirming one by its label.
 */
public final class Labels {

    public static final String OK = "OK";
    public static final String CANCEL = "Hủy";
}
