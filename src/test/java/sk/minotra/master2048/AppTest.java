package sk.minotra.master2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.master2048.util.Keys;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    @Test
    public void launcherActivityStartsTheMidletAndShowsItsCanvas() {
        Host host = new Host(240, 320);
        assertNotNull(X.singleton);
        assertEquals("Master2048", X.singleton.getAppProperty("MIDlet-Name"));
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        assertSame(Keys.canvas.getView(), content.getChildAt(0));
    }
}
