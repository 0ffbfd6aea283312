/*
 * Stand-in for the MIDP-on-Android layer's Sprite (outside code that can't be had): an image cut
 * into equal frames, row by row, drawn with its top-left corner at its position.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    private final Image image;
    private final int frameWidth;
    private final int frameHeight;
    private final int columns;
    private final int frameCount;
    private int frame;
    private int x;
    private int y;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        if (frameWidth <= 0 || frameHeight <= 0 || image.getWidth() % frameWidth != 0
                || image.getHeight() % frameHeight != 0) {
            throw new IllegalArgumentException("frames do not divide the image");
        }
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        columns = image.getWidth() / frameWidth;
        frameCount = columns * (image.getHeight() / frameHeight);
    }

    public void setFrame(int frame) {
        if (frame < 0 || frame >= frameCount) {
            throw new IndexOutOfBoundsException("frame " + frame);
        }
        this.frame = frame;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return frameWidth;
    }

    public int getHeight() {
        return frameHeight;
    }

    /**
     * Always draws the frame unrotated; MIDP's Sprite skips painting when the sprite is not
     * visible and applies any set transform, and this stub has neither.
     */
    public void paint(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x, y, frameWidth, frameHeight);
        g.drawImage(image, x - (frame % columns) * frameWidth, y - (frame / columns) * frameHeight,
                Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
