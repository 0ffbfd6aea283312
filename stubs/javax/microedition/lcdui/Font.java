/*
 * Stand-in for the MIDP-on-Android layer's Font (outside code that can't be had): the device's
 * default typeface at one size.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {

    private static final Font DEFAULT = new Font();

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Font() {
        paint.setTextSize(14);
    }

    public static Font getDefaultFont() {
        return DEFAULT;
    }

    public int getHeight() {
        return paint.getFontMetricsInt(null);
    }

    public int stringWidth(String text) {
        return (int) Math.ceil(paint.measureText(text));
    }
}
