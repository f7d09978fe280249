/*
 * a text box with its own back command, which returns to the screen before it; every other
 * command goes to commandListener.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Handles its own commands, so the setCommandListener call in the constructor is what makes the
 * back command work.
 */
public final class TextInput extends TextBox implements CommandListener {

    /**
     * Must be set before any command other than back fires, because commandAction calls it without
     * a null check.
     */
    public CommandListener commandListener;
    final Command back = new Command("u", Command.BACK, 1);
    Command confirm;

    public TextInput(String title, byte constraints) {
        // Starts empty and holds at most 256 characters; constraints are the TextField input
        // constraints.
        super(title, "", 256, constraints);
        addCommand(back);
        setCommandListener(this);
    }

    public void addAction(String label) {
        // Each call adds another OK command and replaces confirm, so isConfirm matches only the
        // most recently added one.
        addCommand(confirm = new Command(label, Command.OK, 1));
    }

    public boolean isConfirm(Command command) {
        return command == confirm;
    }

    public void setText(String text) {
        setString(text);
    }

    public String getText() {
        return getString();
    }

    public void show() {
        Navigator.show(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == back) {
            Navigator.back();
        } else {
            // The displayable passed on is this box.
            commandListener.commandAction(command, displayable);
        }
    }
}
