/*
 * an image with its size.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * holds an image together with its width and height, read once when the icon is made.
 */
public final class Icon {

    public final Image image;
    public final int width;
    public final int height;

    Icon(Image image) {
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
    }
}
