/*
 * Stand-in for the MIDP-on-Android layer's media Manager, the audio device's stand-in (outside
 * code that can't be had): it reads the clip into a Player that plays no sound.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Manager {

    public static Player createPlayer(InputStream stream, String type)
            throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("no stream");
        }
        ByteArrayOutputStream clip = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = stream.read(buffer)) > 0; ) {
            clip.write(buffer, 0, n);
        }
        if (clip.size() == 0) {
            throw new MediaException("empty clip of " + type);
        }
        return new Player();
    }
}
