/*
 * Keeps one shared Registry, created on demand, whose main Handler is built with this registry and
 * values derived from limit constants.
 */
package app;

public final class Registry
implements Component {
    public Handler handler = new Handler(HandlerTypes.MAIN,
            this, 8001,
            Limits.BASE
            - 53,
            Limits.UPPER
            - Offsets.SHIFT
            + 1);
    public Handler title = null;
    public String name;
    public static Registry instance;

    static {
        // register with the runtime before the shared static setup runs
        Static.regClass(46);
        cinitclone();
    }



    /**
     * Builds the instance only on the first call, while the field is still null.
     */
    public static Registry getInstance() {
        if (instance
                == null) {
            instance = new Registry();
        }
        return instance;
    }

    /**
     * Has an empty body, so calling it from the static block does nothing further.
     */
    public static void cinitclone() {}
}
