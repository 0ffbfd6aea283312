package sk.minotra.master2048;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.minotra.master2048.graphics.GFont;
import sk.minotra.master2048.powV2.PowV2LocalScores;
import sk.minotra.master2048.powV2.PowV2Sounds;
import sk.minotra.master2048.rms.RMSConnect;

/**
 * Does the host's part for the start and the tests: starts the launcher activity at a screen size,
 * draws the window about 30 times a second while idling the main looper, and sends touches and
 * keys through the activity.
 */
public class Host {

    public final ActivityController<InlogicMidletActivity> controller;
    public final InlogicMidletActivity activity;
    public Bitmap frame;

    /** A start of the app in a new process: the statics the game keeps begin anew. */
    public Host(int width, int height) {
        PowV2Sounds.s = 1;
        RMSObjects.rmsConnects = new RMSConnect[RMSObjects.TOTAL_RMSS];
        RMSObjects.game = new Game();
        RMSObjects.bestScores = new PowV2LocalScores();
        RMSObjects.localScores = new PowV2LocalScores();
        Resources.resImgs = new Image[Resources.TOTAL_IMGS];
        Resources.resSprs = new Sprite[Resources.TOTAL_SPRS];
        Resources.resGFonts = new GFont[Resources.TOTAL_GFONTS];
        RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-"
                + (width > height ? "land" : "port") + "-mdpi");
        controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
        activity = controller.get();
        draw();
    }

    public Bitmap draw() {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        frame = bitmap;
        return bitmap;
    }

    /** Frames for ms milliseconds of real time, as a display would draw them. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (!activity.isFinishing()) {
                draw();
            }
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        run(40);
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void swipe(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** An Android key by name (DPAD_LEFT, MENU, BACK, ...), held ms milliseconds. */
    public void key(String name, long ms) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(ms);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(40);
    }

    public void key(String name) {
        key(name, 100);
    }

    public int pixel(int x, int y) {
        return frame.getPixel(x, y) & 0xffffff;
    }

    /** A touch on the splash logo opens the main menu at once. */
    public void skipSplash() {
        tap(120, 160);
        run(200);
    }

    private static Number[][] numbers(Game game) {
        try {
            java.lang.reflect.Field field = Game.class.getDeclaredField("numbers");
            field.setAccessible(true);
            return (Number[][]) field.get(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The board row by row, 0 for an empty cell. */
    public static int[] board(Game game) {
        Number[][] numbers = numbers(game);
        int[] cells = new int[16];
        for (int i = 0; i < 16; i++) {
            Number n = numbers[i % 4][i / 4];
            cells[i] = n == null ? 0 : n.getValue();
        }
        return cells;
    }

    /** Lays the tiles out row by row (0 for an empty cell) on the game's prepared world. */
    public static void setBoard(Game game, int... cells) {
        Number[][] numbers = numbers(game);
        for (int i = 0; i < 16; i++) {
            int x = i % 4, y = i / 4;
            Number n = null;
            if (cells[i] != 0) {
                n = new Number(cells[i], game.world[x][y].getX(), game.world[x][y].getY());
                n.speedX = n.speedY = game.numBg.getWidth() + game.xOffset;
            }
            numbers[x][y] = n;
        }
    }

    public static int tiles(int[] cells) {
        int count = 0;
        for (int i = 0; i < cells.length; i++) {
            count += cells[i] == 0 ? 0 : 1;
        }
        return count;
    }
}
