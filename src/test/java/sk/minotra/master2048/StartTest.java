/*
 * Starts the app through Host at a given screen size and checks startup by single pixels and the
 * sound manager. The MIDlet must exist with its name, and its canvas view must be the activity's
 * content. A splash must show the LOGO colour at the centre, and then the BUTTON_OFF colour must
 * appear with menu music playing. A 320x240 screen must instead show blue at (5, 5) and white at
 * (112, 90).
 */
package sk.minotra.master2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.master2048.util.Keys;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    static final int LOGO = 0x2E5C9A;
    static final int BUTTON_ON = 0xFFE08A;
    static final int BUTTON_OFF = 0x8F7A66;

    @Test
    public void launcherActivityStartsTheMidletAndShowsItsCanvas() {
        Host host = new Host(240, 320);
        assertNotNull(X.singleton);
        assertEquals("Master2048", X.singleton.getAppProperty("MIDlet-Name"));
        // The content's first child must be the very view the canvas wraps, which the Display stub
        // installs with setContentView.
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        assertSame(Keys.canvas.getView(), content.getChildAt(0));
    }

    @Test
    public void splashThenMainMenuWithMenuMusic() {
        Host host = new Host(240, 320);
        host.run(300);
        assertEquals(LOGO, host.pixel(120, 160));
        host.run(2500);
        assertEquals(BUTTON_OFF, host.pixel(205, 122));
        assertEquals(BUTTON_OFF, host.pixel(205, 254));
        assertTrue(MainCanvas.soundManager.IsSoundOn());
        assertEquals(Sounds.MUSIC_MENU, MainCanvas.soundManager.playing);
    }

    @Test
    public void turnedScreenShowsTheRotationNotice() {
        Host host = new Host(320, 240);
        host.run(300);
        assertEquals(0x0000ff, host.pixel(5, 5));
        assertEquals(0xffffff, host.pixel(112, 90));
    }
}
