/*
 * Stand-in for the game's own canvas: the game is the host program and is not rebuilt. It is a
 * plain full-screen canvas that takes the place of the game's screen. Its commands do what the
 * game's menu does, they open the program's screens; as the canvas is full screen, it lists them
 * and the number keys choose them.
 */
package host;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.ChatSettingsForm;
import app.MainMidlet;
import d.TextRequester;
import lib.Canvas;
import lib.Display;

public class GameCanvas extends Canvas implements CommandListener {

    public final Command chatSettingsCommand = new Command("Auto Chat", Command.SCREEN, 1);
    public final Command typeCommand = new Command("Nhập chữ", Command.SCREEN, 2);

    private final Command[] commands = {chatSettingsCommand, typeCommand};

    /** The game's text field that the player types in. */
    public final TextRequester input = new TextRequester();

    public GameCanvas() {
        setFullScreenMode(true);
        for (int i = 0; i < commands.length; i++) {
            addCommand(commands[i]);
        }
        setCommandListener(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        for (int i = 0; i < commands.length; i++) {
            g.drawString((i + 1) + " " + commands[i].getLabel(), 2, 2 + i * 16, Graphics.TOP | Graphics.LEFT);
        }
        int y = getHeight() - 20;
        g.drawRect(2, y, getWidth() - 5, 17);
        g.drawString(input.text, 4, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    protected void keyPressed(int keyCode) {
        int index = keyCode - KEY_NUM1;
        if (index >= 0 && index < commands.length) {
            commandAction(commands[index], this);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == chatSettingsCommand) {
            Display.getDisplay(MainMidlet.instance).setCurrent(new ChatSettingsForm());
        } else if (command == typeCommand) {
            input.openBox();
        }
    }
}
