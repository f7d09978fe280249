/*
 * Checks the icon grid opened from the main screen: moving with keys, picking with fire or a tap,
 * and closing without a pick. The expected labels fix the wrap rules for ten icons laid out eight
 * to a row. A pick is reported once through an alert, then the listener is cleared and the grid
 * leaves the stack.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PagedMenuTest {

    /** opens the grid as the main screen's "pick an icon" entry does: ten icons, eight a row. */
    private PagedMenu open() {
        Boot.start();
        return (PagedMenu) Boot.fire(3);
    }

    /**
     * Sends one key and returns the label selected afterwards.
     */
    private static String press(PagedMenu menu, int keyCode) {
        menu.keyPressed(keyCode);
        return menu.getSelectedLabel();
    }

    @Test
    public void movesWrapRoundAndAPickIsToldOnce() {
        final PagedMenu menu = open();
        assertEquals(":O", press(menu, -3));
        assertEquals(":)", press(menu, -4));
        assertEquals(":O", press(menu, -3));
        assertEquals(":D", press(menu, -2));
        // Key codes 49, 55 and 57 are the digit keys 1, 7 and 9.
        assertEquals(":D", press(menu, 55));
        assertEquals(";)", press(menu, -3));
        assertEquals(":)", press(menu, -3));
        assertEquals(":P", press(menu, 55));
        assertEquals(":)", press(menu, 49));
        assertEquals(":P", press(menu, 57));
        // A fire release alone picks nothing; the pick happens on the press.
        menu.keyReleased(-5);
        assertSame(menu, Boot.top());
        menu.keyPressed(-5);
        assertEquals(":P", Boot.alert());
        // The listener is cleared after the pick, so the same pick cannot be reported twice.
        assertNull(menu.listener);
        assertEquals(1, Navigator.stack.size());
    }

    @Test
    public void aTapPastTheLastRowsEntriesPicksItsLastEntry() {
        final PagedMenu menu = open();
        press(menu, -2);
        // After moving down to the second row, which holds two icons, a tap at x 170 lands past
        // them and picks that row's last icon.
        menu.onPointerPressed(170);
        menu.pointerReleased(170, 0);
        assertEquals(":O", Boot.alert());
    }

    @Test
    public void closesWithoutAPick() {
        final PagedMenu menu = open();
        // Closing without a pick keeps the program as the listener.
        menu.keyPressed(-7);
        assertEquals(1, Navigator.stack.size());
        assertSame(Program.class, menu.listener.getClass());
    }
}
