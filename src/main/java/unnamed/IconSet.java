/*
 * icons cut from a PNG strip into square cells as wide as the strip is high; a strip that cannot
 * be loaded gives no icons.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class IconSet {

    private Icon[] icons = new Icon[0];

    public IconSet(String resource) {
        try {
            final Image strip = Image.createImage(resource);
            final int size = strip.getHeight();
            icons = new Icon[strip.getWidth() / size];
            for (int i = 0; i < icons.length; ++i) {
                icons[i] = new Icon(Image.createImage(strip, i * size, 0, size, size, Sprite.TRANS_NONE));
            }
        } catch (IOException ignored) {
        }
    }

    public int getCellSize() {
        return icons.length == 0 ? 0 : icons[0].height;
    }

    public int size() {
        return icons.length;
    }

    public Icon get(int index) {
        return icons[index];
    }
}
