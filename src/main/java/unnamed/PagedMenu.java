/*
 * lays a flat list of icons out in rows of square cells, columns to a row, and tracks the selection
 * as a row plus a cell within it, where entry index = row * columns + cell. key actions move the
 * cell, wrapping across rows and round the ends of the list, then fix a position past the last entry by
 * stepping back a row. setSelection is the one path that stores the selection, updates the caption
 * and repaints. choosing an entry closes the grid and notifies the listener once.
 */
package unnamed;

/**
 * grid of icons picked with the keys or the pointer.
 *
 * each row holds as many cells ({@code columns}) as fit in the width left
 * of the scrollbar; the cells are square, {@code rowHeight} pixels wide.
 * selection is tracked as a (row, cell) pair.
 */
public final class PagedMenu extends ScrollView {
    
    private String[] items;
    private String[] labels;
    private int columns;
    private int rowHeight;
    private int rowCount;

    private int selectedCell;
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
        // rowHeight is 21, so columns is 8 and 20 items take (20 + 7) / 8 = 3 rows.
        final int usable = getContentWidth() - Metrics.scrollbarWidth - 2;
        rowHeight = source.getCellSize() + 5;
        columns = usable / rowHeight;
        rowCount = (items.length + columns - 1) / columns;
        setSelection(0, 0);
    }

    protected final boolean onPointerPressed(final int x) {
        // the column is x / rowHeight clamped to the row's cells that hold an entry, e.g. x = 45
        // with rowHeight 21 picks cell 2 of a full row; the row itself is not changed.
        setSelection(Math.min(Math.max(x / rowHeight, 0),
                Math.min(columns, items.length - getSelectedRow() * columns) - 1), getSelectedRow());
        return false;
    }

    protected final boolean onPointerReleased(final int x) {
        return false;
    }

    protected final void paintRow(final Painter g, final int row, final int top, final int width, final int bottom) {
        int x = 2;
        // the row's first entry index; the loop stops at the end of items, so the last row may
        // hold fewer cells.
        int index = columns * row;
        final int count = source.size();
        final boolean selectedRow = getSelectedRow() == row;
        for (int cell = 0; cell < columns && index < this.items.length; ++cell, ++index) {
            if (selectedRow && cell == this.selectedCell) {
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
            if (selectedRow && cell == this.selectedCell) {
                g.setPaletteColor((byte)13);
                g.setStrokeWidth(1);
                g.drawRect(x, top, rowHeight - 1, bottom - top - 1);
            }
            x += rowHeight;
        }
    }

    public final String getSelectedLabel() {
        // the labels array is indexed with the same row * columns + cell formula as items.
        return this.labels[getSelectedRow() * this.columns + this.selectedCell];
    }

    private final void setSelection(int cell, int row) {
        setSelectedRow(row);
        this.selectedCell = cell;
        final int index = getSelectedRow() * this.columns + this.selectedCell;
        // the caption only changes when the index points at a real entry; refresh still repaints
        // either way.
        if (this.items.length > index) {
            setCaption(this.items[index]);
        }
        refresh();
    }

    protected final int getRowHeight(final int n) {
        return rowHeight;
    }

    protected final int getRowCount() {
        return rowCount;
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
                int cell = this.selectedCell;
                switch (action) {
                    // moves one cell back, going to the last cell of the previous row; from the
                    // very first entry it jumps past the last row and the check at the end pulls
                    // it back, e.g. 20 items, columns 8: cell 3, row 3 gives index 27, so row
                    // drops to 2 and entry 19 is selected.
                    case 1048586: {
                        if (cell != 0) {
                            --cell;
                        }
                        else {
                            cell = this.columns - 1;
                            --row;
                        }
                        if (row < 0) {
                            cell = (this.items.length - 1) % this.columns;
                            row = this.rowCount;
                        }
                        break;
                    }
                    // moves one cell forward across row ends; stepping past the last entry wraps
                    // to entry 0.
                    case 1048585: {
                        if (cell < this.columns - 1) {
                            ++cell;
                        }
                        else {
                            cell = 0;
                            ++row;
                        }
                        if (cell + row * this.columns >= this.items.length) {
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
                            row = this.rowCount - 1;
                            cell = ((cell == 0) ? this.columns : cell) - 1;
                        }
                        break;
                    }
                    // moves one row down; past the end it wraps to row 0 one column to the right,
                    // and from the last column to column 0.
                    case 1048588: {
                        ++row;
                        if (cell + row * this.columns >= this.items.length) {
                            int next = 0;
                            if (cell < this.columns - 1) {
                                next = cell + 1;
                            }
                            row = 0;
                            cell = next;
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
                            case KEY_NUM9: {
                                scrollBy(getPageStep());
                                break;
                            }
                            case KEY_NUM3: {
                                scrollBy(-getPageStep());
                                break;
                            }
                            case KEY_NUM1: {
                                setSelectedRow(0);
                                break;
                            }
                            case KEY_NUM7: {
                                setSelectedRow(this.rowCount - 1);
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
                // one step back is enough because only the last row can be partly filled.
                if (this.items.length <= cell + row * this.columns) {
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
