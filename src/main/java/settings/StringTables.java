/*
 * Holds a string, a two-dimensional string array and four ints; references start null, ints zero.
 */
package settings;

public final class StringTables {
   public String label;
   public String[][] description;
   public int counter;
   public int depth;
   public int cellCount;
   public int value;
}
