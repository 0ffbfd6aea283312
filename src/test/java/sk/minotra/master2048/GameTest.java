/*
 * Drives a 240x320 app through the game screen and checks it by sampling frame pixels and the
 * board that Host reads out. Each test starts fresh with toControls or newGame, which tap the
 * first main-menu button and leave the controls screen with BACK. The helpers then set boards,
 * send keys or swipes, and run frames long enough for the tiles to finish sliding. Colours stand
 * for screens: PANEL at (12,60) marks a dialog, and ICON at the lower-left corner marks the board.
 */
package sk.minotra.master2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import sk.minotra.master2048.powV2.PowV2ScoreItem;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    static final int PANEL = MenuTest.PANEL;
    static final int ICON = MenuTest.ICON;
    static final int CONTROLS = 0x3A7CA5;
    static final int YES = 0x2E8B57;

    /** Full, with one pair in the top row; after the move left and a new tile no move is left. */
    static final int[] LAST_MOVE = {
        2, 2, 8, 16,
        8, 4, 2, 32,
        2, 16, 4, 8,
        4, 2, 8, 2};

    private Host host;

    /** Starts the app and a new game, which opens on the controls screen. */
    private void toControls() {
        host = new Host(240, 320);
        host.skipSplash();
        // The first main-menu button, at y 122, starts a new game.
        host.tap(120, 122);
    }

    /** Starts the app and a new game, past the controls screen. */
    private Game newGame() {
        toControls();
        host.key("BACK");
        return RMSObjects.game;
    }

    private void assertBoardShown() {
        assertEquals(ICON, host.pixel(4, 290));
        // A panel colour here would mean a dialog still covers the board.
        assertFalse(host.pixel(12, 60) == PANEL);
    }

    private int[] bestScoreDigits() {
        int[] pixels = new int[70 * 16];
        // A 70x16 block at (20,10), where the best score is drawn; it is compared whole and never
        // read as digits.
        host.frame.getPixels(pixels, 0, 70, 20, 10, 70, 16);
        return pixels;
    }

    private void loseWithScore4(Game game) {
        // Left merges the top-row 2s into a 4 for a score of 4, and the new tile fills the one
        // free cell; a second left then finds nothing to move.
        Host.setBoard(game, LAST_MOVE);
        host.key("DPAD_LEFT");
        host.run(300);
        host.key("DPAD_LEFT");
        host.run(100);
    }

    @Test
    public void newGameShowsControlsThenABoardWithTwoTiles() {
        toControls();
        assertEquals(CONTROLS, host.pixel(30, 100));
        assertEquals(Sounds.MUSIC_GAME, MainCanvas.soundManager.playing);
        host.key("BACK");
        assertBoardShown();
        assertEquals(2, Host.tiles(Host.board(RMSObjects.game)));
        assertEquals(0, RMSObjects.game.getScore());
    }

    @Test
    public void swipesAndKeysSlideAndMergeTiles() {
        Game game = newGame();
        // Left merges the two 2s into a 4 at index 0, scoring 4, and adds one new tile.
        Host.setBoard(game, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        host.key("DPAD_LEFT");
        host.run(300);
        int[] board = Host.board(game);
        assertEquals(4, board[0]);
        assertEquals(2, Host.tiles(board));
        assertEquals(4, game.getScore());

        // The row 2,0,2,0 swiped right merges into a 4 at index 7, the row's last cell, and the
        // score goes from 4 to 8.
        Host.setBoard(game, 0, 0, 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        host.swipe(40, 160, 200, 160);
        host.run(300);
        board = Host.board(game);
        assertEquals(4, board[7]);
        assertEquals(2, Host.tiles(board));
        assertEquals(8, game.getScore());

        // Nothing can slide or merge left, so the board stays equal, which also shows that no tile
        // was added.
        int[] stuck = {2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        Host.setBoard(game, stuck);
        host.swipe(200, 160, 40, 160);
        host.run(300);
        assertArrayEquals(stuck, Host.board(game));
    }

    @Test
    public void resultDialogOnGameOverAndOn2048() {
        Game game = newGame();
        // Two 1024s merge into 2048, which opens the win dialog with YES at the lower-left corner.
        Host.setBoard(game, 1024, 1024, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        host.key("DPAD_LEFT");
        host.run(100);
        assertEquals(PANEL, host.pixel(12, 60));
        assertEquals(YES, host.pixel(4, 290));

        game = newGame();
        loseWithScore4(game);
        assertEquals(PANEL, host.pixel(12, 60));
        host.key("MENU");
        assertEquals(MenuTest.ON, host.pixel(205, 122));
        assertEquals(Sounds.MUSIC_MENU, MainCanvas.soundManager.playing);
        PowV2ScoreItem best = (PowV2ScoreItem) RMSObjects.bestScores.getScoresForGame(0).elementAt(0);
        assertEquals(4, best.scoreValue);
    }

    @Test
    public void bestScoreIsShownAndKeptForTheNextStart() {
        Game game = newGame();
        int[] none = bestScoreDigits();
        loseWithScore4(game);
        host.key("MENU");
        host.tap(120, 122);
        host.key("BACK");
        int[] four = bestScoreDigits();
        // The digits area must change once a best score of 4 exists.
        assertFalse(Arrays.equals(none, four));

        newGame();
        assertArrayEquals(four, bestScoreDigits());
    }

    @Test
    public void inGameMenuRestartsGoesToTheMainMenuOrResumes() {
        Game game = newGame();
        Host.setBoard(game, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        host.key("DPAD_LEFT");
        // BACK opens the in-game menu with its first item, Restart, selected.
        host.key("BACK");
        assertEquals(MenuTest.ON, host.pixel(205, 122));
        // Restart asks first; MENU confirms and brings a zero score and two fresh tiles.
        host.key("DPAD_CENTER");
        assertEquals(PANEL, host.pixel(12, 60));
        host.key("MENU");
        assertBoardShown();
        assertEquals(0, game.getScore());
        assertEquals(2, Host.tiles(Host.board(game)));

        host.key("BACK");
        host.key("BACK");
        assertBoardShown();

        host.key("BACK");
        // Up wraps from the first item to the last, whose confirm dialog BACK closes with that
        // item, at y 254, still selected; confirming it returns to the main menu and its music.
        host.key("DPAD_UP");
        host.key("DPAD_CENTER");
        assertEquals(PANEL, host.pixel(12, 60));
        host.key("BACK");
        assertEquals(MenuTest.ON, host.pixel(205, 254));
        host.key("DPAD_CENTER");
        host.key("MENU");
        assertEquals(MenuTest.ON, host.pixel(205, 122));
        assertFalse(host.pixel(12, 60) == PANEL);
        assertEquals(Sounds.MUSIC_MENU, MainCanvas.soundManager.playing);
    }

    @Test
    public void pauseStopsTheMusicAndOpensTheMenuResumeBringsItBack() {
        newGame();
        host.controller.pause();
        host.run(100);
        // A pause leaves no clip playing, and the menu's first item may be drawn either selected
        // or not.
        assertEquals(-1, MainCanvas.soundManager.playing);
        int restart = host.pixel(205, 122);
        assertTrue(restart == MenuTest.ON || restart == MenuTest.OFF);
        host.controller.resume();
        host.run(300);
        assertEquals(Sounds.MUSIC_GAME, MainCanvas.soundManager.playing);
    }
}
