/*
 * shows a channel's history, captioned with the channel's name: one row per entry, its time and
 * source on the first line and its text on the second.
 */
package unnamed;

import java.util.Vector;

public final class HistoryScreen extends ListScreen implements Listener {

    private final Vector texts = new Vector();

    public HistoryScreen(RecordStoreHistory history) {
        setCaption(history.key.getName());
        for (int i = 0; i < history.getRecordCount(); ++i) {
            final HistoryEntry entry = history.getEntry(i);
            addItem(entry.time + " " + entry.source, i);
            texts.addElement(entry.text);
        }
        setListener(this);
    }

    protected int getRowHeight(int row) {
        return 2 * super.getRowHeight(row);
    }

    protected void paintRow(Painter g, int row, int top, int width, int bottom) {
        final int middle = (top + bottom) / 2;
        super.paintRow(g, row, top, width, middle);
        g.drawIconText(null, (String) texts.elementAt(row), null, 8, middle, width - 10, bottom - middle);
    }
}
