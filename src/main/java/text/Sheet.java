/*
 * Declares four operations on a sheet: applying one Entry, then clearing, resetting and refreshing
 * it.
 */
package text;

public interface Sheet {
   void update(Entry entry);

   void clear();

   void reset();

   void refresh();
}
