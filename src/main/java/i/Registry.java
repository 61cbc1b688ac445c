package i;

// Item registration and lookup table keyed by short code
public final class Registry {

  static {
    Static.regClass(40);
    cinitclone();
  }

  public static ShortMap table;

  public static void cinitclone() {
    table = new ShortMap();
  }

  // Register an item by its code
  public static void register(Item value) {
    table.put(new Short(value.code), value);
  }

  // Lookup an item by code
  public static Item lookup(short s) {
    return (Item) table.get(new Short(s));
  }

  public static void clears() {
    // After this, register and lookup throw until cinitclone runs again.
    table = null;
  }

  // Returns the mapped code of the item registered under the given code
  public static short codeOf(short s) {
    // An unregistered code makes lookup return null, so this throws NullPointerException.
    return lookup(s).mappedCode;
  }
}
