/*
 * a list of rows, each a label, an optional detail and an id. fire or the left soft key hands the
 * selected id to the listener; the right soft key or clear closes the list.
 */
package unnamed;

import java.util.Vector;

/**
 * a ScrollView with no caption whose rows come from three parallel vectors of labels, details and
 * ids, kept the same length by addEntry and emptied together by clear. Selection and painting
 * belong to ScrollView; this class supplies the row count, row height and row painting. Fire or
 * the left soft key turns into listener.onItemSelected with the id of the selected row.
 */
public class ListScreen extends ScrollView {

    private final Vector labels = new Vector();
    private final Vector details = new Vector();
    private final Vector ids = new Vector();
    private Listener listener;

    public ListScreen() {
        super(null);
        highlight = true;
    }

    public void clear() {
        labels.removeAllElements();
        details.removeAllElements();
        ids.removeAllElements();
        // resets the selection; with no rows left it clamps to 0.
        setSelectedRow(0);
    }

    public void addItem(String label, int id) {
        addEntry(label, null, id);
    }

    public void addEntry(String label, String detail, int id) {
        labels.addElement(label);
        details.addElement(detail);
        ids.addElement(new Integer(id));
        refresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void selectId(int id) {
        // an id not in the list gives index -1, which setSelectedRow clamps to row 0.
        setSelectedRow(ids.indexOf(new Integer(id)));
    }

    public int getSelectedId() {
        // expects at least one row; the selected row's index picks the id.
        return ((Integer) ids.elementAt(getSelectedRow())).intValue();
    }

    public void handleCommand(int keyCode, int action, int type) {
        final int key = Keys.getAction(keyCode);
        if (type == 1 && (action == 1048589 || key == 1048576)) {
            // a listener must be set before the first fire, since it is called here without a
            // check.
            listener.onItemSelected(this, getSelectedId());
        } else if (type == 1 && (key == 1048577 || key == 1048579)) {
            close();
        } else {
            super.handleCommand(keyCode, action, type);
        }
    }

    protected int getRowCount() {
        return labels.size();
    }

    protected int getRowHeight(int row) {
        return getFont().getHeight() + 4;
    }

    /**
     * the 2-pixel inset on each side matches the width - 4 passed as the text width.
     */
    protected void paintRow(Painter g, int row, int top, int width, int bottom) {
        g.setPaletteColor((byte) 1);
        g.drawIconText(null, (String) labels.elementAt(row), (String) details.elementAt(row), 2, top, width - 4,
                bottom - top);
    }

    protected void setupCommands() {
        Keys.setLabels("k2", null, "u");
    }
}
