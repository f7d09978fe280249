/*
 * shows a channel's history, one row per entry with its source and text and the time at the
 * right, captioned with the channel's name.
 */
package unnamed;

public final class HistoryScreen extends ListScreen implements Listener {

    public HistoryScreen(RecordStoreHistory history) {
        setCaption(history.key.getName());
        for (int i = 0; i < history.getRecordCount(); ++i) {
            final HistoryEntry entry = history.getEntry(i);
            addEntry(entry.source + ": " + entry.text, entry.time, i);
        }
        setListener(this);
    }
}
