/*
 * a stack of screens over the MIDlet's display. showing a screen already on the stack drops the
 * screens above it; closing one drops it and those above it, but never the bottom screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class Navigator {

    static MIDlet midlet;
    static final Vector stack = new Vector();
    private static Display display;

    public static void init(MIDlet m) {
        midlet = m;
        display = Display.getDisplay(m);
    }

    public static void show(Displayable d) {
        final int i = stack.indexOf(d);
        if (i < 0) {
            stack.addElement(d);
        } else {
            stack.setSize(i + 1);
        }
        display.setCurrent(d);
    }

    public static void close(Displayable d) {
        final int i = stack.indexOf(d);
        if (i >= 0) {
            stack.setSize(Math.max(i, 1));
            display.setCurrent((Displayable) stack.lastElement());
        }
    }

    public static void back() {
        close((Displayable) stack.lastElement());
    }

    public static void updateAll() {
        for (int i = 0; i < stack.size(); ++i) {
            if (stack.elementAt(i) instanceof Canvas) {
                ((Canvas) stack.elementAt(i)).repaint();
            }
        }
    }

    public static void alert(String text) {
        final Alert alert = new Alert(null, text, null, null);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert);
    }
}
