package d;

/**
 *  A table of entries keyed by their short token.
 */

public  final   class   EntryRegistry {

        private static ShortTable table ;

   public static void cinitclone() {
        // Replacing the table drops every entry registered before.
        table = new ShortTable(); }

   static {
      Static.regClass(39) ; cinitclone() ;
   }

   // Enters the entry in the table under its token.
   public static void register(TableEntry entry) {
        table.
           put(new Short(entry.token), entry) ;
      }

   // Gets the entry for the given token.
   public static TableEntry find(short token) {
        return (TableEntry)
           table.
           get(new Short(token)) ;
      }

   // Drops the table.
   public static void clears() {
        // After this, register and find throw NullPointerException until cinitclone builds a new
        // table.
        table = null ;
      }
}
