/*
 * Stand-in for the MIDP-on-Android layer's Graphics (outside code that can't be had): MIDP
 * drawing calls on an Android Canvas. Anchors place by the bits as the game's PreparedText reads
 * them: 8 right edge, 64 horizontal centre, 2 bottom edge, 32 vertical centre, else left and top.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {

    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    private final Canvas canvas;
    private final int startState;
    private final Paint paint = new Paint();
    private int clipX, clipY, clipWidth, clipHeight;

    public Graphics(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        startState = canvas.save();
        clipWidth = width;
        clipHeight = height;
        setColor(0);
    }

    /**
     * Here bit 64 centres horizontally and HCENTER (1) is ignored; in MIDP, 64 is BASELINE, a
     * vertical text anchor, and HCENTER is the bit that centres horizontally.
     */
    static int anchorX(int x, int width, int anchor) {
        if ((anchor & RIGHT) != 0) {
            return x - width;
        } else if ((anchor & BASELINE) != 0) {
            return x - width / 2;
        }
        return x;
    }

    /**
     * Here VCENTER (2) puts the bottom edge at y and BOTTOM (32) centres; MIDP does the reverse.
     */
    static int anchorY(int y, int height, int anchor) {
        if ((anchor & VCENTER) != 0) {
            return y - height;
        } else if ((anchor & BOTTOM) != 0) {
            return y - height / 2;
        }
        return y;
    }

    /** The top byte is ignored, as in MIDP. */
    public void setColor(int rgb) {
        paint.setColor(0xff000000 | (rgb & 0xffffff));
    }

    public void setColor(int red, int green, int blue) {
        setColor((red << 16) | (green << 8) | blue);
    }

    public void fillRect(int x, int y, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    /** Replaces the clip, as in MIDP. */
    public void setClip(int x, int y, int width, int height) {
        canvas.restoreToCount(startState);
        canvas.save();
        canvas.clipRect(x, y, x + width, y + height);
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }

    /** Intersects the clip with the rectangle. */
    public void clipRect(int x, int y, int width, int height) {
        int right = Math.min(clipX + clipWidth, x + width);
        int bottom = Math.min(clipY + clipHeight, y + height);
        clipX = Math.max(clipX, x);
        clipY = Math.max(clipY, y);
        clipWidth = Math.max(0, right - clipX);
        clipHeight = Math.max(0, bottom - clipY);
        canvas.clipRect(x, y, x + width, y + height);
    }

    public int getClipX() {
        return clipX;
    }

    public int getClipY() {
        return clipY;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        canvas.drawBitmap(image.bitmap, anchorX(x, image.getWidth(), anchor),
                anchorY(y, image.getHeight(), anchor), null);
    }

    public void drawString(String text, int x, int y, int anchor) {
        Font font = Font.getDefaultFont();
        Paint.FontMetricsInt metrics = font.paint.getFontMetricsInt();
        font.paint.setColor(paint.getColor());
        canvas.drawText(text, anchorX(x, font.stringWidth(text), anchor),
                anchorY(y, font.getHeight(), anchor) - metrics.ascent, font.paint);
    }
}
