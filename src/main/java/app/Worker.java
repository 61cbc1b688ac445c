package app;

public final class Worker implements Handler {
    private static Worker instance;

    public boolean enabled = false;
    private long offset = 0;
    /**
     * The last argument counts the whole numbers from Sizes.CAP to Limits.MAX inclusive, hence the
     * added one.
     */
    public Pool pool = new Pool(Factory.DEFAULT, this, 8000, 1, Limits.MAX - Sizes.CAP + 1);
    public Buffer buffer;
    public Tokens tokens;
}
