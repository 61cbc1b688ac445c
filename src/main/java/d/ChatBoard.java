package d;

public final class ChatBoard
        implements Panel {

    public PanelSettings settings;

    protected ChatBoard() {
        settings = new PanelSettings();
        settings.name = "chat";
        settings.limit = 16;
        // leaves a margin of 16 on each side of the screen
        settings.width = Screen.width
                - 32;
        // Each row is two units taller than the text, so height 12 gives 14.
        settings.lineHeight = TextStyle.lineHeight
                + 2;
        settings.visible = true;
        settings.setCapacity(40);
    }
}
