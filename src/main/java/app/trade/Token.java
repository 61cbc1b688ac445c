/*
 * Named pair of short values with a done flag; the constructor leaves done false.
 */
package app.trade;

public final class Token {
   public short first,
         second;
   public String name;
   public boolean done = false;

   public Token(String name, short first, short second) {
      this.first = first;
      this.second = second;
      this.name = name;
   }
}
