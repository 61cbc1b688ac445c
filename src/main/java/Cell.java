/**
 * Mutable holder pairing a spelling with a token and a counter.
 */
public final class Cell {
    public String spelling;
    Token token;
    public int counter;

    public Cell(String spelling) {
        this.token = Token.DEFAULT;
        this.spelling = spelling;
        // counter defaults to 20 when no token is given
        this.counter = 20;
    }

    /**
     * Stores all three arguments as given, applying no defaults or checks.
     */
    public Cell(String spelling, Token token, int counter) {
        this.counter = counter;
        this.token = token;
        this.spelling = spelling;
    }
}
