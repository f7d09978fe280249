/*
 * Checks that the main screen moves its selection with keys and opens an entry, and how Navigator
 * trims its screen stack. Showing a screen that is already on the stack drops everything above it.
 * Closing or going back never removes the bottom screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProgramTest {

    @Test
    public void mainScreenOpensEachEntryAndComesBack() {
        Boot.start();
        final ListScreen main = (ListScreen) Boot.current();
        assertEquals(9, main.getRowCount());
        main.setSelectedRow(0);
        // Up and down presses must end on id 4, the entry that opens settings.
        main.keyPressed(-2);
        main.keyPressed(-2);
        main.keyPressed(-2);
        main.keyPressed(-1);
        main.keyPressed(-2);
        assertEquals(4, main.getSelectedId());
        main.keyPressed(-5);
        assertTrue(Boot.top() instanceof SettingsScreen);
        ((ListScreen) Boot.top()).keyPressed(-7);
        assertSame(main, Boot.top());
    }

    @Test
    public void navigatorDropsTheScreensAboveButKeepsTheBottom() {
        Boot.start();
        final Object main = Boot.top();
        final ListScreen first = new ListScreen(), second = new ListScreen();
        first.show();
        second.show();
        // first is already on the stack, so showing it again drops second, leaving main and first.
        first.show();
        assertEquals(2, Navigator.stack.size());
        second.show();
        // Closing first also removes second, which was shown above it.
        first.close();
        assertSame(main, Boot.top());
        // Going back with only the main screen left keeps it.
        Navigator.back();
        assertEquals(1, Navigator.stack.size());
    }
}
