package d;

public final class TaskHandler implements TaskListener {

    public final void prepare(int code, Record r, String s) {
        holder.value = Shared.instance;
        text = s;
        registry.lookup(code);
        // Arm reset only for a non-empty label while Binding.value is null.
        if (!registry.label().equals("") && Binding.value == null) {
            reset = r;
            enabled = true;
        }
    }
}
