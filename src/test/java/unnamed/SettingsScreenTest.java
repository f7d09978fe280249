/*
 * Checks the settings screen through the main screen's entry 4. A choice that asks for text stores
 * the choice and text, and updates the session option, only on confirm; back discards the edit.
 * Stored values survive a reload of Settings, and the choices left out of the list do not appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SettingsScreenTest {

    /** opens settings from the main screen. */
    private static SettingsScreen open() {
        Boot.start();
        return (SettingsScreen) Boot.fire(4);
    }

    /**
     * Opens settings afresh from the main screen, then fires the entry with this id.
     */
    private static void pick(int id) {
        open();
        Boot.fire(id);
    }

    @Test
    public void aChoiceWithATextIsStoredOnConfirmOnlyAndSurvivesAReload() {
        pick(2);
        TextInput input = (TextInput) Boot.top();
        input.setText("lunch");
        // Confirm stores the choice and the text and returns to the main screen.
        input.commandAction(input.confirm, input);
        assertEquals(1, Navigator.stack.size());
        assertEquals("busy lunch", Boot.program.session.option);
        pick(1);
        input = (TextInput) Boot.top();
        assertEquals("lunch", input.getText());
        input.setText("later");
        // Back drops the edit "later" and returns to the settings screen.
        input.commandAction(input.back, input);
        assertSame(SettingsScreen.class, Boot.top().getClass());
        // Forces Settings to read its values again from storage, so the checks below prove the
        // values were saved.
        Settings.values = null;
        assertEquals(2, Settings.getInt(92));
        assertEquals("lunch", Settings.getString(19));
        assertEquals(2, open().getSelectedId());
        assertEquals("busy lunch", Boot.program.session.option);
    }

    @Test
    public void thePlainEntryStoresAtOnceAndKeepsTheTextAndExcludedChoicesAreLeftOut() {
        Settings.setString(19, "kept");
        // Only three choices are listed; the rest are left out.
        assertEquals(3, open().getRowCount());
        pick(0);
        // Entry 0 asks for no text and stores at once, and the option keeps the existing text
        // "kept".
        assertEquals(1, Navigator.stack.size());
        assertEquals(0, Settings.getInt(92));
        assertEquals("online kept", Boot.program.session.option);
    }
}
