package b;

public final class IntTableModel implements TextHandler
{

    public final void setValue(int i, Segment segment, String s)
    {
        context.value = Defaults.value;
        text = s;
        // Select runs before the check below, so that check reads the target after selecting i.
        target.select(i);
        // Only take the segment over when the target has text and nothing is active yet
        if(!target.getText().equals("") && Registry.active == null)
        {
            currentSegment = segment;
            modified = true;
        }
    }

}
