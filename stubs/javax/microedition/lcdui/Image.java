/*
 * Stand-in for the MIDP-on-Android layer's Image (outside code that can't be had): an Android
 * Bitmap decoded from the class-path resource "/assets" + name, where an APK holds its assets.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {

    private static Bitmap.Config config = Bitmap.Config.ARGB_8888;

    final Bitmap bitmap;

    private Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Sets the config that later images decode to. */
    public static void setImageConfig(Bitmap.Config imageConfig) {
        config = imageConfig;
    }

    public static Image createImage(String name) throws IOException {
        InputStream in = Image.class.getResourceAsStream("/assets" + name);
        if (in == null) {
            throw new IOException("no image " + name);
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("unreadable image " + name);
            }
            return new Image(bitmap);
        } finally {
            in.close();
        }
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
