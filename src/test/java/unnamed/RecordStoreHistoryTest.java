/*
 * Checks the record-store history: appending entries, reading them back, showing them on the
 * history screen, and clearing them from the main screen. It also checks how a channel maps to a
 * record store name. Keys longer than a store name allows share one store, and deleteOtherStores
 * removes every history store except the kept one, along with the settings store check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RecordStoreHistoryTest {

    private static List stores() throws Exception {
        return Arrays.asList(RecordStore.listRecordStores());
    }

    @Test
    public void appendedEntriesShowInOrderOnTheHistoryScreen() {
        final RecordStoreHistory history = Boot.start().session.history;
        // Clears the store so the record counts start from zero.
        history.delete();
        // Fixes the zone so the time text is known: 90000000 ms is 25 hours, which gives
        // 02.01.1970 01:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        history.append("first", (byte) 1, "peer", 0);
        assertEquals(1, history.getRecordCount());
        history.append("second", (byte) 0, "me", 90000000);
        assertEquals(2, history.getRecordCount());
        final HistoryEntry entry = history.getEntry(1);
        assertEquals("second me 0 02.01.1970 01:00", entry.text + " " + entry.source + " " + entry.kind + " " + entry.time);
        // Main entry 7 opens the history screen; entry 8 then clears the history of the session's
        // channel.
        final HistoryScreen screen = (HistoryScreen) Boot.fire(7);
        assertEquals(2, screen.getRowCount());
        screen.keyPressed(-5);
        screen.keyPressed(-7);
        Boot.fire(8);
        assertEquals(0, RecordStoreHistory.forKey(Boot.program.session.channel).getRecordCount());
    }

    @Test
    public void storesAreSharedByLongNamesAndSweptByPrefix() throws Exception {
        Boot.start();
        // Saving creates the "settings" store that the final check expects to survive.
        Settings.save();
        final String name = "socket://a-very-long-host-name.example:";
        final RecordStoreHistory one = RecordStoreHistory.forKey(new Channel(name + "1"));
        one.append("x", (byte) 1, "peer", 0);
        final RecordStoreHistory two = RecordStoreHistory.forKey(new Channel(name + "2"));
        assertEquals(1, two.getRecordCount());
        // Releases two so that one alone holds the shared store.
        two.release();
        final Channel keep = new Channel("keep");
        RecordStoreHistory.forKey(keep).append("y", (byte) 1, "peer", 0);
        // Keeps "histkeep" and "settings", and removes the shared long-named history store.
        one.deleteOtherStores(keep);
        assertTrue(stores().containsAll(Arrays.asList("histkeep", "settings")));
        assertFalse(stores().contains("histsocket://a-very-long-host-na"));
    }
}
