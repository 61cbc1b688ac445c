package app.text;

public final class TextLoader implements Runnable
{
    TextLoader() { }

    @Override
    public final void run() 
    {
        try
        {
            var source = TextSource.load();
            for (int i=0; i < source.lines.length; i++) {
                var line = source.lines[i];
                if (LineFilter.accept(line)) {
                    // Output is opened anew for each accepted line.
                    var output = app.text.Output.open();
                    output.write(line.text, 1);
                }
            }
        }
        catch (Exception e) {
            // Any failure skips the remaining lines; the error is only printed, never rethrown.
            e.printStackTrace(); 
        }
    }
}
