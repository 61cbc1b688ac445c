/*
 * Keeps a static registry of CodeEntry objects keyed by short id, where code returns the value
 * field of the looked-up entry.
 */
package f;

public final class Codes {
  public static ShortMap codes;

  static {
    Static.regClass(40);
    cinitclone();
  }

  public static void cinitclone() {
    codes = new ShortMap();
  }

  // Entries are keyed by their id.
  public static void register(final CodeEntry entry) {
    codes.put(new Short(entry.id), entry);
  }

  public static CodeEntry lookup(final short code) {
    return (CodeEntry)codes.get(new Short(code));
  }

  public static short code(final short code) {
    return lookup(code).value;
  }

  public static void clears() {
    // After this, cinitclone must run again before register or lookup is called.
    codes = null;
  }
}
