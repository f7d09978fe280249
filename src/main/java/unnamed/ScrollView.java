/*
 * a full-screen canvas with a caption bar, a column of rows of which one is selected, a scrollbar
 * when the rows overflow and the soft key labels at the bottom. the first visible row follows the
 * selection when painting. keys and pointer events become handleCommand calls.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * subclasses supply the row count, row heights, row painting and soft key labels; this class owns
 * the selected row and the first visible row and paints everything else. Key and pointer events
 * are turned into handleCommand(keyCode, action, type) calls, which subclasses override and pass
 * on for keys they don't handle. paint and suspendPaint lock the same object, which lets a caller
 * wait out a paint in progress before changing rows.
 */
public abstract class ScrollView extends Canvas {

    private String caption;
    /** drawn before the caption when set. */
    Icon captionIcon;
    /** whether the selected row is drawn highlighted. */
    boolean highlight;
    private int selected;
    /**
     * index of the top visible row; only paint moves it, so it can lag the selection until the
     * next paint.
     */
    private int first;
    private boolean suspended;

    public ScrollView(String caption) {
        this.caption = caption;
        setFullScreenMode(true);
    }

    public int getContentWidth() {
        return getWidth();
    }

    public Font getFont() {
        return Font.getDefaultFont();
    }

    public void setCaption(String caption) {
        this.caption = caption;
        repaint();
    }

    public int getSelectedRow() {
        return selected;
    }

    public void setSelectedRow(int row) {
        // clamps to the existing rows; with no rows min gives -1 and max brings it back to 0.
        selected = Math.max(0, Math.min(row, getRowCount() - 1));
        repaint();
    }

    public void scrollBy(int n) {
        setSelectedRow(selected + n);
    }

    /** how many rows fit below the caption bar, at least 1. */
    public int getPageStep() {
        // uses the height of the selected row for all rows: 200 pixels with bars of 20 and rows of
        // 20 gives 8.
        return Math.max(1, (getHeight() - barHeight() - captionHeight()) / getRowHeight(selected));
    }

    public void refresh() {
        repaint();
    }

    /** waits for a paint under way, so the rows can be changed while none runs. */
    public synchronized void suspendPaint() {
        suspended = true;
    }

    public void resumePaint() {
        suspended = false;
        repaint();
    }

    public void show() {
        Navigator.show(this);
    }

    public void close() {
        Navigator.close(this);
    }

    private int barHeight() {
        return getFont().getHeight() + 2;
    }

    private int captionHeight() {
        // the caption bar grows to fit a caption icon taller than the text.
        return Math.max(barHeight(), captionIcon == null ? 0 : captionIcon.height + 2);
    }

    private int rowsHeight(int from, int to) {
        int sum = 0;
        for (int row = from; row <= to; ++row) {
            sum += getRowHeight(row);
        }
        return sum;
    }

    protected synchronized void paint(Graphics g) {
        if (suspended) {
            return;
        }
        final Painter p = new Painter(g);
        final int w = getWidth(), h = getHeight(), top = captionHeight(), bottom = h - barHeight();
        final int count = getRowCount(), bar = Painter.paletteColor((byte) 3);
        p.setFont(getFont());
        p.setPaletteColor((byte) 0);
        g.fillRect(0, 0, w, h);
        p.fillGradient(Painter.shade(bar, 48), bar, 0, 0, w, top);
        p.setPaletteColor((byte) 4);
        p.drawIconText(captionIcon, caption == null ? "" : caption, null, 2, 0, w - 4, top);
        // if the selection is above the top row, it becomes the top row.
        if (selected < first) {
            first = selected;
        }
        // if the selection is below the view, rows drop off the top until the rows from first
        // through selected fit; with rows of 20, a 100-pixel area and row 7 selected, first rises
        // from 0 to 3, since rows 3 to 7 take exactly 100.
        while (first < selected && rowsHeight(first, selected) > bottom - top) {
            ++first;
        }
        // a scrollbar is needed when rows are hidden above or the remaining rows are taller than
        // the area.
        final boolean overflow = first > 0 || rowsHeight(first, count - 1) > bottom - top;
        final int width = overflow ? w - Metrics.scrollbarWidth : w;
        // keeps row painting between the caption bar and the soft key bar; the clip is widened
        // again before the bottom bar.
        g.setClip(0, top, w, bottom - top);
        int y = top, row = first;
        for (; row < count && y < bottom; ++row) {
            final int rowHeight = getRowHeight(row);
            if (highlight && row == selected) {
                final int color = Painter.paletteColor((byte) 2);
                p.fillGradient(color, Painter.shade(color, -32), 0, y, width, rowHeight);
            }
            paintRow(p, row, y, width, y + rowHeight);
            y += rowHeight;
        }
        if (overflow) {
            final int track = bottom - top;
            p.setPaletteColor((byte) 5);
            // the thumb's top and length are the fraction of rows before and on screen: 10 rows, a
            // 100-pixel track, first 3 and rows 3 to 7 drawn put it 30 pixels down and 50 long,
            // never under 4.
            g.fillRect(width + 1, top + track * first / count, Metrics.scrollbarWidth - 2,
                    Math.max(4, track * (row - first) / count));
        }
        g.setClip(0, 0, w, h);
        p.fillGradient(bar, Painter.shade(bar, 48), 0, bottom, w, h - bottom);
        p.setPaletteColor((byte) 4);
        drawLabel(g, Keys.left, 2, bottom + 1, Graphics.LEFT);
        drawLabel(g, Keys.middle, w / 2, bottom + 1, Graphics.HCENTER);
        drawLabel(g, Keys.right, w - 2, bottom + 1, Graphics.RIGHT);
    }

    private static void drawLabel(Graphics g, String label, int x, int y, int anchor) {
        if (label != null) {
            g.drawString(label, x, y, Graphics.TOP | anchor);
        }
    }

    protected void showNotify() {
        // the soft key labels are shared by all screens, so each screen sets its own whenever it
        // is shown.
        setupCommands();
    }

    protected void keyPressed(int keyCode) {
        handleCommand(keyCode, action(keyCode), 1);
    }

    protected void keyRepeated(int keyCode) {
        handleCommand(keyCode, action(keyCode), 2);
    }

    protected void keyReleased(int keyCode) {
        handleCommand(keyCode, action(keyCode), 3);
    }

    private int action(int keyCode) {
        // maps the game actions to the codes that handleCommand compares against, and every other
        // key to 0.
        switch (getGameAction(keyCode)) {
            case RIGHT:
                return 1048585;
            case LEFT:
                return 1048586;
            case UP:
                return 1048587;
            case DOWN:
                return 1048588;
            case FIRE:
                return 1048589;
            default:
                return 0;
        }
    }

    /** type 1 press, 2 repeat, 3 release; up and down move the selection by one. */
    public void handleCommand(int keyCode, int action, int type) {
        // press and repeat move the selection, release does not; scrollBy clamps at both ends.
        if (type != 3 && (action == 1048587 || action == 1048588)) {
            scrollBy(action == 1048587 ? -1 : 1);
        }
    }

    protected void pointerPressed(int x, int y) {
        int row = first, rowTop = captionHeight();
        // adds row heights from the caption's bottom until they pass y: with a 20-pixel caption
        // and 20-pixel rows, y = 45 selects first + 1. A tap in the caption selects the first
        // visible row, and a tap below the rows stops at the last row.
        while (row < getRowCount() - 1 && (rowTop += getRowHeight(row)) <= y) {
            ++row;
        }
        setSelectedRow(row);
        onPointerPressed(x);
    }

    protected void pointerReleased(int x, int y) {
        if (!onPointerReleased(x)) {
            // unless the subclass consumes it, a release counts as a fire press on the row chosen
            // by pointerPressed.
            handleCommand(0, 1048589, 1);
        }
    }

    protected boolean onPointerPressed(int x) {
        return false;
    }

    protected boolean onPointerReleased(int x) {
        return false;
    }

    protected abstract int getRowCount();

    protected abstract int getRowHeight(int row);

    protected abstract void paintRow(Painter g, int row, int top, int width, int bottom);

    protected abstract void setupCommands();
}
