/*
 * Stand-in for the game's own canvas: the game is the host program and is not rebuilt. It is a
 * plain full-screen canvas that takes the place of the game's screen. Its commands do what the
 * game's menu and keys do: they open the program's screens and drive the game's chat field; as
 * the canvas is full screen, it lists them and the number keys choose them. As the game's chat
 * with a player, it shows what the chat field sends.
 */
package host;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.ChatSettingsForm;
import app.MainMidlet;
import d.Record;
import d.TaskHandler;
import lib.Canvas;
import lib.Display;

public class GameCanvas extends Canvas implements CommandListener, Record {

    public final Command chatSettingsCommand = new Command("Auto Chat", Command.SCREEN, 1);
    public final Command chatCommand = new Command("Chat", Command.SCREEN, 2);
    public final Command typeCommand = new Command("Nhập chữ", Command.SCREEN, 3);
    public final Command sendCommand = new Command("Gửi", Command.SCREEN, 4);
    public final Command clearCommand = new Command("Xóa", Command.SCREEN, 5);

    private final Command[] commands = {chatSettingsCommand, chatCommand, typeCommand, sendCommand, clearCommand};

    /** The game's chat field, with the text field the player types in. */
    public final TaskHandler chat = new TaskHandler();

    /** The lines the chat received. */
    public final Vector received = new Vector();

    public GameCanvas() {
        setFullScreenMode(true);
        for (int i = 0; i < commands.length; i++) {
            addCommand(commands[i]);
        }
        setCommandListener(this);
        chat.players.names.addElement("An");
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        int y = 2;
        for (int i = 0; i < commands.length; i++, y += 16) {
            g.drawString((i + 1) + " " + commands[i].getLabel(), 2, y, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < received.size(); i++, y += 16) {
            g.drawString((String) received.elementAt(i), 2, y, Graphics.TOP | Graphics.LEFT);
        }
        chat.input.x = 2;
        chat.input.y = getHeight() - 20;
        chat.input.width = getWidth() - 5;
        chat.input.height = 17;
        if (chat.active) {
            g.drawString("Chat " + chat.name, 4, chat.input.y - 16, Graphics.TOP | Graphics.LEFT);
        }
        chat.input.paintBox(g);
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
        } else if (command == chatCommand) {
            chat.prepare(0, this, chat.players.names.elementAt(0).toString());
        } else if (command == typeCommand) {
            chat.input.openBox();
        } else if (chat.active) {
            // the game hands its keys to the chat field while it is open
            chat.onMessage(command == sendCommand ? 8000 : 8001, null);
        }
        repaint();
    }

    public void submit(String text, String to) {
        received.addElement("> " + to + ": " + text);
    }

    public void cancel() {
        received.addElement("Chat closed");
    }
}
