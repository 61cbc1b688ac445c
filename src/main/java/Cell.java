public final class Cell {
    /**
     * Holds the spelling given to either constructor, not a count.
     */
    public String cellCount;
    Token token;
    public int counter;

    public Cell(String spelling) {
        this.token = Token.DEFAULT;
        this.cellCount = spelling;
        // counter defaults to 20 when no token is given
        this.counter = 20;
    }

    public Cell(String spelling, Token token, int counter) {
        this.counter = counter;
        this.token = token;
        this.cellCount = spelling;
    }
}
