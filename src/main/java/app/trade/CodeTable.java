package app.trade;

public final class CodeTable {
  public static Registry registry;

  static {
    Static.regClass(40);
    cinitclone();
  }

  /**
   * Add and get throw NullPointerException until cinitclone runs again.
   */
  public static void clears() {
    registry = null;
  }

  public static void cinitclone() {
    registry = new Registry();
  }

  public static void add(Entry e) {
    // Boxed Short keys match those built in get.
    registry.put(new Short(e.code), e);
  }

  public static Entry get(short code) {
    return (Entry)registry.get(new Short(code));
  }

  // Looks up the entry registered under the given code and returns its mapped code.
  public static short getCode(short code) {
    return get(code).mappedCode;
  }
}
