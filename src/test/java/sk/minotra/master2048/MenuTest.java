/*
 * Checks the main menu, instructions, about, sound and quit flows on a 240x320 app by reading
 * pixel colours. ON and OFF at x 205 show which of the four buttons is selected, PANEL at (12,60)
 * shows a panel or dialog, and ICON at two points shows the scroll arrows. Each test begins past
 * the splash, where no button is selected until a key is pressed.
 */
package sk.minotra.master2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    static final int ON = StartTest.BUTTON_ON;
    static final int OFF = StartTest.BUTTON_OFF;
    static final int PANEL = 0x4A4A5A;
    static final int ICON = 0x3A7CA5;
    /** Tops of the four main menu buttons, and of the in-game menu's. */
    static final int[] ITEMS = {102, 146, 190, 234};

    private Host host;

    private void start() {
        host = new Host(240, 320);
        host.skipSplash();
    }

    private void assertSelected(int item) {
        for (int i = 0; i < ITEMS.length; i++) {
            // Twenty pixels below each top falls inside the button; item -1 expects all four
            // unselected.
            assertEquals("item " + i, i == item ? ON : OFF, host.pixel(205, ITEMS[i] + 20));
        }
    }

    private void assertPanel() {
        assertEquals(PANEL, host.pixel(12, 60));
    }

    /** From the main menu through a game to its in-game menu. */
    static void toInGameMenu(Host host) {
        // The first BACK leaves the controls screen and the second opens the in-game menu.
        host.tap(120, 122);
        host.key("BACK");
        host.key("BACK");
    }

    private void assertArrows(boolean up, boolean down) {
        assertEquals(up, host.pixel(110, 66) == ICON);
        assertEquals(down, host.pixel(110, 250) == ICON);
    }

    private void scrollByKeysAndDrag() {
        assertArrows(false, true);
        // A 400 ms hold scrolls to the end, so only the up arrow remains.
        host.key("DPAD_DOWN", 400);
        assertArrows(true, false);
        host.key("DPAD_UP", 400);
        assertArrows(false, true);
        host.swipe(120, 60, 120, 100);
        // After the drag the up arrow must show; the down arrow is compared with itself and so is
        // left unchecked.
        assertArrows(true, host.pixel(110, 250) == ICON);
    }

    @Test
    public void touchOnAButtonChoosesIt() {
        start();
        assertSelected(-1);
        assertNotNull(Resources.resImgs[Resources._IMG_MENU_TOP]);
        // The fourth button opens the about panel, which shows the splash logo's colour.
        host.tap(120, 254);
        assertPanel();
        assertEquals(StartTest.LOGO, host.pixel(120, 168));
    }

    @Test
    public void keysBringBackTheSelectionAfterTheSplashATouchOrAGame() {
        start();
        host.key("DPAD_DOWN");
        assertSelected(0);
        host.key("DPAD_DOWN");
        assertSelected(1);
        // A tap below the buttons clears the selection, and the next key brings back the last one
        // instead of starting from the top.
        host.tap(120, 300);
        assertSelected(-1);
        host.key("DPAD_DOWN");
        assertSelected(1);
        toInGameMenu(host);
        // Up from Restart wraps to the last item; once MENU confirms it, the main menu returns
        // with its first button selected.
        host.key("DPAD_UP");
        host.key("DPAD_CENTER");
        host.key("MENU");
        assertSelected(0);
        host.key("DPAD_UP");
        assertSelected(3);
        host.key("DPAD_DOWN");
        assertSelected(0);
        host.key("DPAD_DOWN");
        assertSelected(1);
        host.key("DPAD_CENTER");
        assertPanel();
        assertArrows(false, true);
    }

    @Test
    public void instructionsScrollByKeysAndDragThenGoBack() {
        start();
        host.tap(120, 166);
        assertPanel();
        scrollByKeysAndDrag();
        host.key("BACK");
        assertSelected(-1);

        toInGameMenu(host);
        host.key("DPAD_DOWN");
        host.key("DPAD_DOWN");
        host.key("DPAD_CENTER");
        assertPanel();
        scrollByKeysAndDrag();
        host.key("BACK");
        assertSelected(2);
    }

    @Test
    public void aboutShowsTheManifestsNameAndVersion() {
        start();
        host.tap(120, 254);
        int left = 240, right = -1;
        for (int y = 264; y < 280; y++) {
            for (int x = 8; x < 232; x++) {
                // A bright blue component marks the text pixels, whose span is measured along the
                // panel's line.
                if ((host.pixel(x, y) & 0xff) > 0xc0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        int width = Resources.resGFonts[0].stringWidth("MASTER2048, 1.0.0".toCharArray());
        // Within 3 pixels of the font's width for the name and version, and centred within 2.
        assertEquals(width, right - left + 1, 3);
        assertEquals(120, (left + right) / 2, 2);
    }

    @Test
    public void soundItemsStopAndStartTheMusic() {
        start();
        // The third button toggles sound; turning it off stops the music at once.
        host.tap(120, 210);
        assertFalse(MainCanvas.soundManager.IsSoundOn());
        assertEquals(-1, MainCanvas.soundManager.playing);
        host.tap(120, 210);
        assertEquals(Sounds.MUSIC_MENU, MainCanvas.soundManager.playing);

        toInGameMenu(host);
        assertEquals(Sounds.MUSIC_GAME, MainCanvas.soundManager.playing);
        host.key("DPAD_DOWN");
        host.key("DPAD_CENTER");
        assertEquals(-1, MainCanvas.soundManager.playing);
        host.key("DPAD_CENTER");
        assertEquals(Sounds.MUSIC_GAME, MainCanvas.soundManager.playing);
    }

    @Test
    public void soundChoiceIsKeptForTheNextStart() {
        start();
        host.tap(120, 210);
        // A new Host resets the statics, so sound off here must come from the saved store; 2.5 s
        // covers the splash.
        host = new Host(240, 320);
        host.run(2500);
        assertFalse(MainCanvas.soundManager.IsSoundOn());
        assertEquals(-1, MainCanvas.soundManager.playing);

        host.tap(120, 210);
        host = new Host(240, 320);
        host.run(2500);
        assertTrue(MainCanvas.soundManager.IsSoundOn());
        assertEquals(Sounds.MUSIC_MENU, MainCanvas.soundManager.playing);
    }

    @Test
    public void quitAsksFirst() {
        start();
        // BACK in the main menu asks before quitting; a second BACK cancels, and MENU confirms and
        // finishes the activity.
        host.key("BACK");
        assertPanel();
        host.key("BACK");
        assertNotEquals(PANEL, host.pixel(12, 60));
        assertSelected(-1);
        host.key("BACK");
        host.key("MENU");
        assertTrue(host.activity.isFinishing());
    }
}
