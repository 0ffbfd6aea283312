/*
 * Checks the game's rules through its own classes under the Android test runner: sliding and
 * merging on a 4x4 board, when a new tile appears, game over and level end, key codes to actions,
 * bitmap font measuring and anchoring, text wrapping, string lookup, saving and loading through
 * record stores, sprite cutting and edge animations. Boards are given as sixteen values row by row
 * from the top-left, so index = row * 4 + column, and are read back the same way through Host.
 * Drawing checks render into an ARGB bitmap, whose pixels start at 0, and assert on where the
 * non-zero pixels fall.
 */
package sk.minotra.master2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.master2048.graphics.GFont;
import sk.minotra.master2048.powV2.PowV2LocalScores;
import sk.minotra.master2048.powV2.PowV2ScoreItem;
import sk.minotra.master2048.powV2.PowV2Sounds;
import sk.minotra.master2048.rms.RMSConnect;
import sk.minotra.master2048.text.PreparedText;
import sk.minotra.master2048.text.ResourceBundle;
import sk.minotra.master2048.util.Keys;
import sk.minotra.master2048.util.Rectangle;

/** The rules and branches the jobs rest on, through the game's own classes. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    private Host host;

    @Before
    public void start() {
        host = new Host(240, 320);
    }

    /**
     * Loads the numbers background image, starts a game on a 208-pixel-square board at (16, 56),
     * and then lays in the sixteen given values row by row through Host.setBoard.
     */
    private Game game(int... cells) {
        Resources.loadImage(Resources._IMG_NUMBERS_BG);
        Game game = new Game();
        game.restartGame(new Rectangle(16, 56, 208, 208));
        Host.setBoard(game, cells);
        return game;
    }

    /**
     * Runs twenty updates with zero elapsed time, so anything a move leaves for later updates has
     * run before a test counts the tiles.
     */
    private static void settle(Game game) {
        for (int i = 0; i < 20; i++) {
            game.update(0);
        }
    }

    @Test
    public void movesSlideAndMergeEachTileOnceInAllFourDirections() {
        // Right merges from the right end: row 2,2,2,0 gives 0,0,2,4; row 4,2,2,0 gives 0,0,4,4,
        // and the new 4 is not merged again; row 2,2,2,2 gives two 4s. Four merges of 2 + 2 score
        // 4 each, so the score is 16.
        Game game = game(2, 2, 2, 0, 4, 2, 2, 0, 2, 2, 2, 2, 0, 0, 0, 0);
        game.numbersRight();
        assertArrayEquals(new int[] {0, 0, 2, 4, 0, 0, 4, 4, 0, 0, 4, 4, 0, 0, 0, 0}, Host.board(game));
        assertEquals(16, game.getScore());

        // Left merges from the left end, so 0,2,2,2 gives 4,2 and 0,2,2,4 gives 4,4, with the
        // fresh 4 kept apart from the old one.
        game = game(0, 2, 2, 2, 0, 2, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0);
        game.numbersLeft();
        assertArrayEquals(new int[] {4, 2, 0, 0, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, Host.board(game));

        // Columns read top to bottom: column 0 is 2,2,2 and column 1 is 4,2,2, so a move down
        // leaves 2 over 4 and 4 over 4 in the bottom two rows.
        game = game(2, 4, 0, 0, 2, 2, 0, 0, 2, 2, 0, 0, 0, 0, 0, 0);
        game.numbersDown();
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 2, 4, 0, 0, 4, 4, 0, 0}, Host.board(game));

        // Column 0 holds 8,8,8 under an empty top cell; a move up merges the top pair into 16 and
        // leaves the third 8 below it, while column 1's 2,2,4 becomes 4,4.
        game = game(0, 0, 0, 0, 8, 2, 0, 0, 8, 2, 0, 0, 8, 4, 0, 0);
        game.numbersUp();
        assertArrayEquals(new int[] {16, 4, 0, 0, 8, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, Host.board(game));
    }

    @Test
    public void aNewTileComesOnlyAfterAMoveThatChangedTheBoard() {
        // Both tiles already sit at the left, so the left move changes nothing and no tile is
        // added. The right move shifts them and a third tile appears, and idle updates afterwards
        // add none.
        Game game = game(2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        game.numbersLeft();
        settle(game);
        assertEquals(2, Host.tiles(Host.board(game)));
        game.numbersRight();
        settle(game);
        assertEquals(3, Host.tiles(Host.board(game)));
        settle(game);
        assertEquals(3, Host.tiles(Host.board(game)));
    }

    @Test
    public void gameOverOnlyOnAFullBoardWithoutEqualNeighbours() {
        // A full checkerboard of 2s and 4s has no equal neighbours in any row or column, so a move
        // that changes nothing ends the game.
        Game game = game(2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 2);
        game.numbersLeft();
        assertTrue(game.isGameOver());

        // The bottom-left 2 sits under another 2 in column 0, so a vertical merge remains and the
        // game goes on.
        game = game(2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 2, 8, 16, 32);
        game.numbersLeft();
        assertFalse(game.isGameOver());
        // With the last cell empty the board is not full. The move up changes nothing, since every
        // column is already packed upward, yet the game is not over.
        game = game(2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 0);
        game.numbersUp();
        assertFalse(game.isGameOver());
    }

    @Test
    public void reaching2048EndsTheLevel() {
        // Merging the two 1024s makes 2048, which marks the level done; before the move it is not
        // done.
        Game game = game(1024, 1024, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertFalse(game.isLevelDone());
        game.numbersLeft();
        assertTrue(game.isLevelDone());
    }

    @Test
    public void keysTurnCodesIntoActions() {
        // Row i lists the codes for action i + 1: the arrow codes -1 to -5 and the keypad digits
        // 2, 8, 4, 6 and 5. The loops require each code to give its own action and none of the
        // other four.
        int[][] codes = {{-1, '2'}, {-2, '8'}, {-3, '4'}, {-4, '6'}, {-5, '5'}};
        for (int action = 1; action <= 5; action++) {
            for (int code : codes[action - 1]) {
                for (int other = 1; other <= 5; other++) {
                    assertEquals(action == other, Keys.isActionGeneratedByKey(other, code));
                }
            }
        }
        // Code 12 also gives action 5, while -6 does not. The codes -6 and -7 are the left and
        // right soft keys, which the GameCanvas stub sends for Menu and Back.
        assertTrue(Keys.isActionGeneratedByKey(5, 12));
        assertFalse(Keys.isActionGeneratedByKey(5, -6));
        assertTrue(Keys.isFKLeftCode(-6));
        assertFalse(Keys.isFKLeftCode(-7));
        assertTrue(Keys.isFKRightCode(-7));
        assertFalse(Keys.isFKRightCode(-6));

        // Pressing -3 marks both the key and action 3 as pressed, and releasing the key clears the
        // action again.
        Keys.keyPressed(-3);
        assertTrue(Keys.isKeyPressed(-3));
        assertTrue(Keys.isActionPressed(3));
        assertFalse(Keys.isActionPressed(4));
        Keys.keyReleased(-3);
        assertFalse(Keys.isActionPressed(3));
        // A reset clears keys that are still held: after it, neither '6' nor action 4, which '6'
        // gives, reads as pressed.
        Keys.keyPressed('6');
        Keys.resetAllPressedKeysAndActions();
        assertFalse(Keys.isKeyPressed('6'));
        assertFalse(Keys.isActionPressed(4));
    }

    /** The left, top, right and bottom of what a draw of "A" at (50, 25) inks. */
    private int[] inkOf(GFont font, int anchor) {
        // The bitmap starts fully transparent, so any non-zero pixel is ink. The box starts
        // inverted so that the first inked pixel sets all four bounds; with no ink it stays {100,
        // 50, -1, -1}.
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        font.drawString(new Graphics(new Canvas(bitmap), 100, 50), "A".toCharArray(), 50, 25, anchor);
        int[] box = {100, 50, -1, -1};
        for (int y = 0; y < 50; y++) {
            for (int x = 0; x < 100; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return box;
    }

    @Test
    public void gFontMeasuresAndPlacesByItsWidthsAndAnchors() {
        Resources.loadGFont(Resources._GFONT_WHITE);
        GFont font = Resources.resGFonts[Resources._GFONT_WHITE];
        // The white font is 16 pixels high. 'A' is 9 wide, 'B' is 7, a space is 9, and one pixel
        // separates adjacent characters, so 'A A' measures 9 + 1 + 9 + 1 + 9 = 29. Lower-case 'a'
        // measures the same as 'A'.
        assertEquals(16, font.getHeight());
        assertEquals(9, font.stringWidth("A".toCharArray()));
        assertEquals(9 + 1 + 7, font.stringWidth("AB".toCharArray()));
        assertEquals(9 + 1 + 9 + 1 + 9, font.stringWidth("A A".toCharArray()));
        assertEquals(9, font.stringWidth("a".toCharArray()));

        // With a top-left anchor the 9x16 glyph's ink lies inside x 50..58 and y 25..40. The
        // anchors follow the bits as the Graphics stub reads them: RIGHT ends the ink before x 50.
        int[] topLeft = inkOf(font, Graphics.TOP | Graphics.LEFT);
        assertTrue(topLeft[0] >= 50 && topLeft[2] < 59 && topLeft[1] >= 25 && topLeft[3] < 41);
        int[] right = inkOf(font, Graphics.RIGHT);
        assertTrue(right[0] >= 41 && right[2] < 50);
        // BASELINE with BOTTOM centres the glyph on (50, 25), within x 45..54 and y 17..32, and
        // VCENTER ends it above y 25, at y 9..24.
        int[] centre = inkOf(font, Graphics.BASELINE | Graphics.BOTTOM);
        assertTrue(centre[0] >= 45 && centre[2] < 55 && centre[1] >= 17 && centre[3] < 33);
        int[] bottom = inkOf(font, Graphics.VCENTER);
        assertTrue(bottom[1] >= 9 && bottom[3] < 25);
    }

    @Test
    public void preparedTextWrapsAtSpacesSplitsLongWordsAndKeepsBlankLines() {
        Resources.loadGFont(Resources._GFONT_WHITE);
        PreparedText text = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
        // By the font's widths 'AAA AAA' is 29 + 1 + 9 + 1 + 29 = 69 pixels, which fits in 70, so
        // it makes one line of 16. Adding ' AAA' reaches 109, which wraps to two lines.
        text.prepareText("AAA AAA", 70);
        assertEquals(16, text.getTextHeight());
        text.prepareText("AAA AAA AAA", 70);
        assertEquals(2 * 16, text.getTextHeight());
        // The empty line between the two newlines still counts, giving three lines.
        text.prepareText("A\n\nA", 70);
        assertEquals(3 * 16, text.getTextHeight());
        // Four A's take 4 * 9 + 3 = 39 of the 40 pixels, so the ten-letter word splits 4, 4, 2
        // into three lines.
        text.prepareText("AAAAAAAAAA", 40);
        assertEquals(3 * 16, text.getTextHeight());

        // A word that begins a line and the next word that overflows it break at the space.
        text.prepareText("AAAAAA A AAAAAA", 70);
        // 'AAAAAA A' would be 59 + 1 + 9 + 1 + 9 = 79 pixels, which is over 70, and so would 'A
        // AAAAAA'. The second line, at y 16 to 31, must therefore hold only the 9-pixel 'A' and
        // leave x 20 onwards unlit.
        Bitmap bitmap = Bitmap.createBitmap(100, 48, Bitmap.Config.ARGB_8888);
        text.drawText(new Graphics(new Canvas(bitmap), 100, 48), new Rectangle(0, 0, 100, 48), 0,
                Graphics.TOP | Graphics.LEFT);
        for (int y = 16; y < 32; y++) {
            for (int x = 20; x < 100; x++) {
                assertEquals(0, bitmap.getPixel(x, y));
            }
        }
        // A correction of -2 shrinks each of the three lines from 16 to 14 pixels, for 42 in all.
        text.setLineHeightCorrection(-2);
        assertEquals(3 * 14, text.getTextHeight());
    }

    @Test
    public void resourceBundleAnswersNullForAnAbsentId() {
        // Id 999 is absent from the English bundle and must give null. Id 10 looked up by number
        // must match the same id looked up as the string "10".
        ResourceBundle bundle = new ResourceBundle(X.singleton, "/lang/en/m.csr");
        assertNull(bundle.getHashedString(999));
        assertEquals(bundle.getString("10"), bundle.getHashedString(10));
    }

    @Test
    public void gameStateLoadsItsDefaultsAndWhatItSaved() {
        Game game = new Game();
        // The store is created first, because a store that does not exist fails to load. The new
        // store must then load before hint is changed and saved. A second game read from the same
        // store name gets the saved 3.
        RMSConnect connect = new RMSConnect("rules.game", game);
        assertTrue(connect.create());
        assertTrue(connect.load());
        game.hint = 3;
        assertTrue(connect.save());
        Game loaded = new Game();
        assertTrue(new RMSConnect("rules.game", loaded).load());
        assertEquals(3, loaded.hint);
    }

    @Test
    public void rmsConnectLoadsOnlyAStoreThatExists() {
        PowV2LocalScores scores = new PowV2LocalScores();
        RMSConnect connect = new RMSConnect("rules.scores", scores);
        // A store that was never created neither exists nor loads. Once it is created it loads,
        // and game 0 starts with no scores.
        assertFalse(connect.isExist());
        assertFalse(connect.load());
        connect.create();
        assertTrue(connect.isExist());
        assertTrue(connect.load());
        assertEquals(0, scores.getScoresForGame(0).size());
    }

    private static PowV2ScoreItem item(int game, int value) {
        PowV2ScoreItem item = new PowV2ScoreItem();
        item.powGameId = game;
        item.userName = "0";
        item.scoreValue = value;
        return item;
    }

    @Test
    public void localScoresKeepTheirOrderThroughASaveAndLoad() {
        PowV2LocalScores scores = new PowV2LocalScores();
        // Two scores go to game 0 and one to game 1. After the save and a fresh load, game 0 must
        // list 20 before 10, and game 1 must start with its 5.
        scores.insertScoreItem(item(0, 10), 0);
        scores.insertScoreItem(item(0, 20), 0);
        scores.insertScoreItem(item(1, 5), 1);
        new RMSConnect("rules.scores", scores).save();

        PowV2LocalScores loaded = new PowV2LocalScores();
        assertTrue(new RMSConnect("rules.scores", loaded).load());
        Vector game0 = loaded.getScoresForGame(0);
        assertEquals(2, game0.size());
        assertEquals(20, ((PowV2ScoreItem) game0.elementAt(0)).scoreValue);
        assertEquals(10, ((PowV2ScoreItem) game0.elementAt(1)).scoreValue);
        assertEquals(5, ((PowV2ScoreItem) loaded.getScoresForGame(1).elementAt(0)).scoreValue);
    }

    @Test
    public void soundSettingsReadTheStoredValue() {
        // With no sound store, load gives 1 and, as the next line checks, does not create the
        // store.
        assertEquals(1, SoundSettings.load());
        assertFalse(RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].isExist());
        SoundSettings.save(0);
        // Setting the field s to the other value after each save means the loads pass only if they
        // return what was stored, not what s holds.
        PowV2Sounds.s = 1;
        assertEquals(0, SoundSettings.load());
        SoundSettings.save(1);
        PowV2Sounds.s = 0;
        assertEquals(1, SoundSettings.load());
    }

    @Test
    public void createSpriteGivesNullForASheetThatDoesNotDivide() throws Exception {
        // The icons sheet must split evenly by the arguments 7, 2 but not by 3, 1. A null image
        // must also give null.
        Image icons = Image.createImage("/240x320/icons.png");
        assertNotNull(Resources.createSprite(icons, 7, 2));
        assertNull(Resources.createSprite(icons, 3, 1));
        assertNull(Resources.createSprite(null, 7, 2));
    }

    @Test
    public void animationShowsFromAnEdgeAndHidesBackToIt() {
        MainCanvas canvas = (MainCanvas) Keys.canvas;
        Rectangle rect = new Rectangle(100, 50, 40, 20);
        // Showing from the top first moves the 20-high rectangle to y = -20, just above the
        // screen. The component reports not animated until an update brings it back to its y of
        // 50. Hiding to the top returns it to -20.
        AnimationComponent top = new AnimationComponent(canvas, rect, 240, 320);
        top.startShowAnimation(AnimationComponent._TOP);
        assertEquals(-20, rect.y);
        assertFalse(top.isComponentAnimated());
        top.update(0);
        assertEquals(50, rect.y);
        assertTrue(top.isComponentAnimated());
        top.startHideAnimation(AnimationComponent._TOP);
        top.update(0);
        assertEquals(-20, rect.y);

        // From the left the start x is -40, the rectangle's width off the left edge, and one
        // zero-time update lands it at 100. A second show from the left ends at the same 100.
        AnimationComponent left = new AnimationComponent(canvas, rect, 240, 320);
        left.startShowAnimation(AnimationComponent._LEFT);
        assertEquals(-40, rect.x);
        left.update(0);
        assertEquals(100, rect.x);

        left.startShowAnimation(AnimationComponent._LEFT);
        left.update(0);
        assertEquals(100, rect.x);

        // An edge value of 7, which is none of the named edges, leaves the component reading as
        // animated at once.
        AnimationComponent none = new AnimationComponent(canvas, rect, 240, 320);
        none.startShowAnimation(7);
        assertTrue(none.isComponentAnimated());
    }

    @Test
    public void aHideBeforeAnyShowStops() throws InterruptedException {
        // A hide on a component that was never shown must let update return. It runs on a daemon
        // thread, so if it loops, the join's 5-second limit ends the wait and the thread cannot
        // keep the JVM alive.
        AnimationComponent early = new AnimationComponent((MainCanvas) Keys.canvas,
                new Rectangle(100, 50, 40, 20), 240, 320);
        early.startHideAnimation(AnimationComponent._TOP);
        Thread updating = new Thread(() -> early.update(0));
        updating.setDaemon(true);
        updating.start();
        updating.join(5000);
        assertFalse(updating.isAlive());
        assertTrue(early.isComponentAnimated());
    }
}
