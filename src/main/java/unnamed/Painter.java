/*
 * draws on a Graphics with colours from a small palette: 0 background, 1 text, 2 selection,
 * 3 caption bar, 4 caption text, 5 scrollbar, 13 frame.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Painter {

    private static final int[] PALETTE = {
        0xFFFFFF, 0x000000, 0x80B0F0, 0x2050A0, 0xFFFFFF, 0x808080, 0, 0, 0, 0, 0, 0, 0, 0x103070
    };

    final Graphics g;
    private int strokeWidth = 1;

    Painter(Graphics g) {
        this.g = g;
    }

    public static int paletteColor(byte index) {
        return PALETTE[index];
    }

    /** adds delta to each of the red, green and blue channels, kept within 0..255. */
    public static int shade(int color, int delta) {
        int result = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            result |= Math.min(255, Math.max(0, ((color >> shift) & 255) + delta)) << shift;
        }
        return result;
    }

    public void setPaletteColor(byte index) {
        g.setColor(PALETTE[index]);
    }

    public void setFont(Font font) {
        g.setFont(font);
    }

    /** fills the box with lines blending from top to bottom colour. */
    public void fillGradient(int top, int bottom, int x, int y, int w, int h) {
        for (int i = 0; i < h; ++i) {
            int color = 0;
            for (int shift = 0; shift < 24; shift += 8) {
                final int a = (top >> shift) & 255;
                color |= (a + (((bottom >> shift) & 255) - a) * i / h) << shift;
            }
            g.setColor(color);
            g.drawLine(x, y + i, x + w - 1, y + i);
        }
    }

    public void drawCentered(Icon icon, int cx, int cy) {
        if (icon != null) {
            g.drawImage(icon.image, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void drawRect(int x, int y, int w, int h) {
        for (int i = 0; i < strokeWidth; ++i) {
            g.drawRect(x + i, y + i, w - 2 * i, h - 2 * i);
        }
    }

    /** the icon at the left, the text after it and the detail, if any, at the right. */
    public void drawIconText(Icon icon, String text, String detail, int x, int y, int w, int h) {
        final int right = x + w;
        if (icon != null) {
            drawCentered(icon, x + icon.width / 2, y + h / 2);
            x += icon.width + 2;
        }
        final int textTop = y + (h - g.getFont().getHeight()) / 2;
        if (detail != null) {
            g.drawString(detail, right, textTop, Graphics.TOP | Graphics.RIGHT);
        }
        g.drawString(text, x, textTop, Graphics.TOP | Graphics.LEFT);
    }
}
