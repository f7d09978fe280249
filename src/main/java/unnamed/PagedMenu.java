/*
 * lays a flat list of icons out in rows of pageSize square cells and tracks the selection as a row
 * plus a cell within it, where entry index = row * pageSize + cell. key actions move the cell,
 * wrapping across rows and round the ends of the list, then fix a position past the last entry by
 * stepping back a row. setSelection is the one path that stores the selection, updates the caption
 * and repaints. choosing an entry closes the grid and notifies the listener once.
 */
package unnamed;

/**
 * grid of icons picked with the keys or the pointer.
 *
 * each row holds as many cells ({@code pageSize}) as fit in the width left
 * of the scrollbar; the cells are square, {@code rowHeight} pixels wide.
 * selection is tracked as a (row, cell) pair.
 */
public final class PagedMenu extends ScrollView {
    
    private String[] items;
    private String[] labels;
    private int pageSize;
    private int rowHeight;
    private int pageCount;

    private int selectedIndex;
    private IconSet source;

    public Listener listener;

    /**
     * builds the grid from parallel arrays: {@code source} draws each
     * entry, {@code items} holds the caption shown for the selected entry
     * and {@code labels} the value returned by getSelectedLabel().
     */
    public PagedMenu(IconSet source, String[] items, String[] labels) {
        super(null);
        this.source = source;
        this.items = items;
        this.labels = labels;
        // e.g. a content width of 176 with a 6 pixel scrollbar leaves 168; with 16 pixel icons
        // rowHeight is 21, so pageSize is 8 and 20 items take (20 + 7) / 8 = 3 rows.
        final int usable = getContentWidth() - Metrics.scrollbarWidth - 2;
        rowHeight = source.getCellSize() + 5;
        pageSize = usable / rowHeight;
        pageCount = (items.length + pageSize - 1) / pageSize;
        setSelection(0, 0);
    }

    protected final boolean onPointerPressed(final int x) {
        // the column is x / rowHeight clamped to the row's cells that hold an entry, e.g. x = 45
        // with rowHeight 21 picks cell 2 of a full row; the row itself is not changed.
        setSelection(Math.min(Math.max(x / rowHeight, 0),
                Math.min(pageSize, items.length - getSelectedRow() * pageSize) - 1), getSelectedRow());
        return false;
    }

    protected final boolean onPointerReleased(final int x) {
        return false;
    }

    protected final void paintRow(final Painter g, final int row, final int top, final int width, final int bottom) {
        int x = 2;
        // the row's first entry index; the loop stops at the end of items, so the last row may
        // hold fewer cells.
        int index = pageSize * row;
        final int count = source.size();
        final boolean selectedRow = getSelectedRow() == row;
        for (int cell = 0; cell < pageSize && index < this.items.length; ++cell, ++index) {
            final int next = x + rowHeight;
            if (selectedRow && cell == this.selectedIndex) {
                final int color = Painter.paletteColor((byte)2);
                // the highlight is filled before the icon is drawn so the icon stays on top, and
                // the frame is drawn after it.
                g.fillGradient(color, Painter.shade(color, -32), x, top, rowHeight - 1, bottom - top - 1);
            }
            // entries beyond what the icon set holds keep their cell and highlight but get no
            // icon.
            if (index < count) {
                g.drawCentered(source.get(index), x + rowHeight / 2, (top + bottom) / 2);
            }
            if (selectedRow && cell == this.selectedIndex) {
                g.setPaletteColor((byte)13);
                g.setStrokeWidth(1);
                g.drawRect(x, top, rowHeight - 1, bottom - top - 1);
            }
            x = next;
        }
    }

    public final String getSelectedLabel() {
        // the labels array is indexed with the same row * pageSize + cell formula as items.
        return this.labels[getSelectedRow() * this.pageSize + this.selectedIndex];
    }

    private final void setSelection(int selectedIndex2, int row) {
        setSelectedRow(row);
        this.selectedIndex = selectedIndex2;
        final int n2 = getSelectedRow() * this.pageSize + this.selectedIndex;
        // the caption only changes when the index points at a real entry; refresh still repaints
        // either way.
        if (this.items.length > n2) {
            setCaption(this.items[n2]);
        }
        refresh();
    }

    protected final int getRowHeight(final int n) {
        return rowHeight;
    }

    protected final int getRowCount() {
        return pageCount;
    }

    public final void handleCommand(final int keyCode, final int action, final int type) {
        // events of type 3 are ignored altogether.
        if (3 == type) {
            return;
        }
        switch (Keys.getAction(keyCode)) {
            case 1048576: {
                fireSelected();
                return;
            }
            case 1048577:
            case 1048579: {
                close();
                return;
            }
            default: {
                int row = getSelectedRow();
                int cell = this.selectedIndex;
                int pageCount = this.pageCount;
                switch (action) {
                    // moves one cell back, going to the last cell of the previous row; from the
                    // very first entry it jumps past the last row and the check at the end pulls
                    // it back, e.g. 20 items, pageSize 8: cell 3, row 3 gives index 27, so row
                    // drops to 2 and entry 19 is selected.
                    case 1048586: {
                        if (cell != 0) {
                            --cell;
                        }
                        else {
                            cell = this.pageSize - 1;
                            --row;
                        }
                        if (row < 0) {
                            cell = (this.items.length - 1) % this.pageSize;
                            row = pageCount;
                        }
                        break;
                    }
                    // moves one cell forward across row ends; stepping past the last entry wraps
                    // to entry 0.
                    case 1048585: {
                        if (cell < this.pageSize - 1) {
                            ++cell;
                        }
                        else {
                            cell = 0;
                            ++row;
                        }
                        if (cell + row * this.pageSize >= this.items.length) {
                            cell = 0;
                            row = 0;
                        }
                        break;
                    }
                    // moves one row up; from the top row it wraps to the last row one column to
                    // the left, with column 0 going to the last column.
                    case 1048587: {
                        --row;
                        if (row < 0) {
                            row = pageCount - 1;
                            cell = ((cell == 0) ? this.pageSize : cell) - 1;
                        }
                        break;
                    }
                    // moves one row down; past the end it wraps to row 0 one column to the right,
                    // and from the last column to column 0.
                    case 1048588: {
                        ++row;
                        if (cell + row * this.pageSize >= this.items.length) {
                            int n5 = 0;
                            if (cell < this.pageSize - 1) {
                                n5 = cell + 1;
                            }
                            row = 0;
                            cell = n5;
                        }
                        break;
                    }
                    case 1048589: {
                        this.fireSelected();
                        return;
                    }
                    default: {
                        // number keys 1, 3, 7 and 9 jump to the top, page up, go to the end and page down
                        switch (keyCode) {
                            case 57: {
                                scrollBy(getPageStep());
                                break;
                            }
                            case 51: {
                                scrollBy(-getPageStep());
                                break;
                            }
                            case 49: {
                                setSelectedRow(0);
                                break;
                            }
                            case 55: {
                                setSelectedRow(this.pageCount - 1);
                                break;
                            }
                            default: {
                                return;
                            }
                        }
                        // only the row is taken from the scrolled view; the column stays as it
                        // was, so the final check may still pull the row back by one.
                        row = getSelectedRow();
                        break;
                    }
                }
                final int n6;
                // one step back is enough because only the last row can be partly filled.
                if (this.items.length <= (n6 = cell + row * this.pageSize)) {
                    --row;
                }
                this.setSelection(cell, row);
                return;
            }
        }
    }

    private void fireSelected() {
        // with no listener nothing happens; the listener is cleared in both cases, so a second
        // choice does not notify it again.
        if (listener != null) {
            close();
            listener.onPicked(this);
        }
        listener = null;
    }

    protected final void setupCommands() {
        Keys.setLabels("k2", null, "u");
    }
}
