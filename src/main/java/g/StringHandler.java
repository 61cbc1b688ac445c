package g;

public final class StringHandler implements Handler {
    
    public final void setText(String s) {
        Context.current = Defaults.initial;
        text = s;
        // Readiness and auto-start happen only while Config.cache is null.
        if(Config.cache == null) {
            ready = true;
            if(Config.autoStart) {
                registry.start();
            }
        }
    }
}
