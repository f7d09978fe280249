/*
 * starts unnamed.Program once per test JVM in MicroEmulator's headless host, and waits for the
 * screens it shows.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

final class Boot {

    static Program program;

    /** boots the program if need be and brings its main screen back. */
    static synchronized Program start() {
        if (program == null) {
            org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--impl",
                    "org.microemu.cldc.file.FileSystem", "--propertiesjad", "Program.jad", "unnamed.Program" });
            program = (Program) Navigator.midlet;
        }
        final Displayable main = (Displayable) Navigator.stack.elementAt(0);
        Navigator.show(main);
        waitFor(() -> current() == main);
        return program;
    }

    static Displayable current() {
        return Display.getDisplay(program).getCurrent();
    }

    static Object top() {
        return Navigator.stack.lastElement();
    }

    /** fires entry id of the list on top, e.g. the main screen's, and returns the screen it opens. */
    static Object fire(int id) {
        final ListScreen list = (ListScreen) top();
        list.selectId(id);
        list.keyPressed(-5);
        return top();
    }

    /** the text of the alert now shown. */
    static String alert() {
        waitFor(() -> current() instanceof Alert);
        return ((Alert) current()).getString();
    }

    static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean();) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.yield();
        }
    }
}
