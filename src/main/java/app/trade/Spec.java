/*
 * Mutable data holder: kind, title, three ints, items and entries.
 */
package app.trade;

public final class Spec {
   public byte kind;
   public String title;
   public int width,
         height,
         size;
   public String[] items;
   public Entry[] entries;
}
