/*
 * Stand-in for the MIDP-on-Android layer's GameCanvas (outside code that can't be had): an
 * Android View whose onDraw calls paint, whose touches call the pointer methods and whose keys
 * call the key methods with MIDP codes.
 */
package javax.microedition.lcdui.game;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas {

    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int FIRE = 8;

    private final View view;

    /** Set while an invalidate is posted and its frame not yet drawn. */
    private volatile boolean repaintPosted;

    /**
     * The suppressKeyEvents argument is ignored: keys always reach keyPressed and keyReleased,
     * whereas MIDP, given true, withholds key events for game actions.
     */
    protected GameCanvas(boolean suppressKeyEvents) {
        view = new View(InlogicMidletActivity.DEFAULT_ACTIVITY) {
            @Override
            protected void onDraw(android.graphics.Canvas canvas) {
                repaintPosted = false;
                paint(new Graphics(canvas, getWidth(), getHeight()));
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        pointerPressed(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        pointerDragged(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        pointerReleased(x, y);
                        break;
                }
                return true;
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                int code = midpKeyCode(keyCode);
                if (code == 0) {
                    return super.onKeyDown(keyCode, event);
                }
                if (event.getRepeatCount() == 0) {
                    keyPressed(code);
                }
                return true;
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                int code = midpKeyCode(keyCode);
                if (code == 0) {
                    return super.onKeyUp(keyCode, event);
                }
                keyReleased(code);
                return true;
            }
        };
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /** The MIDP key code for an Android key, 0 for a key that has none. */
    private static int midpKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return -1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return -2;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return -3;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return -4;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return -5;
            case KeyEvent.KEYCODE_MENU:
                return -6;
            case KeyEvent.KEYCODE_BACK:
                return -7;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return '0' + keyCode - KeyEvent.KEYCODE_0;
        }
        return 0;
    }

    public View getView() {
        return view;
    }

    public int getGameAction(int keyCode) {
        switch (keyCode) {
            case -1:
            case '2':
                return UP;
            case -2:
            case '8':
                return DOWN;
            case -3:
            case '4':
                return LEFT;
            case -4:
            case '6':
                return RIGHT;
            case -5:
            case '5':
                return FIRE;
        }
        return 0;
    }

    /**
     * Does nothing here; in MIDP, full-screen mode hides the title and ticker and can change the
     * canvas size.
     */
    public void setFullScreenMode(boolean mode) {
    }

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }

    /** Posts one invalidate; further requests merge into it until that frame is drawn. */
    public void repaint() {
        if (!repaintPosted) {
            repaintPosted = true;
            view.postInvalidate();
        }
    }

    /** The host draws frames on its own thread; nothing waits for them here. */
    public void serviceRepaints() {
    }

    /**
     * Abstract here, with no off-screen buffer; MIDP's GameCanvas paints its off-screen buffer by
     * default.
     */
    public abstract void paint(Graphics g);

    public void hideNotify() {
    }

    public void showNotify() {
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }
}
