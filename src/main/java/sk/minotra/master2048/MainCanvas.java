/*
 * Runs the game's canvas: it keeps a stack of IScreen objects, drives them from a loop thread, and
 * routes painting and input to them. The loop in run passes elapsed milliseconds to every screen's
 * update, while paint draws every screen from bottom to top; key and pointer events go only to the
 * top screen. The first paint records the real clip size, sets up graphics folders and pushes
 * ScreenSplash, so the stack is empty until then. Screen swaps and removals set paintPaused and
 * wait for paintIn to clear, so that no paint walks the stack while its top is being replaced.
 * hideNotify and showNotify pair up through interruptionIn to stop music and notify the top screen
 * around an interruption.
 */
package sk.minotra.master2048;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import sk.minotra.master2048.fx.SoundManager;
import sk.minotra.master2048.screen.IScreen;
import sk.minotra.master2048.screen.ScreenSplash;
import sk.minotra.master2048.util.Keys;

public class MainCanvas extends GameCanvas implements Runnable {

    public final static int FPS = 30;

    private static Thread mainThread;


    /**
     * Class represents SoundManager which handles interface between MIDlet and SoundModule.
     */
    public static SoundManager soundManager, soundsManager;

    /*Last Pointer pressed X*/
    /*Last Pointer pressed Y*/
    public static int lastPointerPressedX = 0, lastPointerPressedY = 0;

    /*canvas with and height for init values*/
    public static int WIDTH = 0, HEIGHT = 0;
    /**
     * Design size parsed in the static block; paint compares it with the real size to detect a
     * rotated screen.
     */
    public static int WIDTH_FROM_DC = 0, HEIGHT_FROM_DC = 0;
    public static int counterX = 0, counterY = 0, slcPack = 0, moveCounter = 0;
    public static boolean moveCheck= false;
    public static int controlsTut = 0;
    public static int ctrl = 0;
    public static boolean webControl = false;

    public static int totalStars = 0;
    public static int totalBonusStars = 0;
    public static boolean touchActivated = false;
    public static boolean languageFR = false;

    static {
        /**Default canvas size
         * format : WIDTH x HEIGHT
         */
        String fullCanvasSize = "240x320";
        try {
            // For "240x320", the text before "x" gives 240 and the text after it gives 320; WIDTH
            // and HEIGHT keep these values until the first paint replaces them.
            WIDTH_FROM_DC = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
            WIDTH = WIDTH_FROM_DC;
            HEIGHT_FROM_DC = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
            HEIGHT = HEIGHT_FROM_DC;
        } catch (Exception e) {
        }

    }

    public static int kindle = 0, playMusic = 25;

    private boolean bScreenSizeAdjusted;
    public boolean interruptionIn;
    public long lLastRun;

    private volatile boolean paintIn;
    private volatile boolean paintPaused;
    private Vector activeScreens;

    public MainCanvas() {

        super(false);

        // A locale such as "fr_FR" passes because it starts with "fr", and the whole string goes
        // to initLangDirs; any other prefix falls back to "en".
        String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
        boolean bSupported=false;
        bSupported |= strDefaultLanguage.startsWith("de");
        bSupported |= strDefaultLanguage.startsWith("en");
        bSupported |= strDefaultLanguage.startsWith("es");
        bSupported |= strDefaultLanguage.startsWith("fr");
        bSupported |= strDefaultLanguage.startsWith("pt");
        bSupported |= strDefaultLanguage.startsWith("sk");
        System.out.println("Jazyk: "+strDefaultLanguage);
        if (bSupported) {
            Resources.initLangDirs(strDefaultLanguage);
        } else {
            Resources.initLangDirs("en");
        }

        // Created before initCanvas, because the loop thread started there reads activeScreens
        // straight away.
        activeScreens = new Vector();

        initCanvas();

        Keys.canvas = this;

        /**
         * Create instance of SoundManagerfor musics
         */
        soundManager = new SoundManager();

        soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);

        soundsManager = new SoundManager();

        SoundManager.LoadSfxList(Sounds.GAME_SOUND_FILES);
    }

    /**
     * Replacing mainThread ends the previous loop on its next check, since run only loops while
     * the running thread is mainThread.
     */
    public void startGame() {

        mainThread = new Thread(this);
        mainThread.start();
    }

    /**
     * Inits canvas and starts the main thread
     */
    private void initCanvas() {
        // Full-screen mode is set before the thread starts; the real drawing size is read later,
        // from the clip in the first paint.
        super.setFullScreenMode(true);

        mainThread = new Thread(this);
        mainThread.start();

        interruptionIn = false;

        paintIn = false;
        paintPaused = false;

        bScreenSizeAdjusted = false;

        lLastRun = 0;
    }

    /**
     * Swaps the top screen for newScreen; a null screen or an empty stack leaves everything
     * unchanged. afterHide runs on the old screen before beforeShow runs on the new one.
     */
    public void changeLastActiveScreen(IScreen newScreen) {
        if ( newScreen == null || activeScreens.size() == 0 ){
            return;
        }
        Keys.resetAllPressedKeysAndActions();

        // Makes paint skip its body, then waits until a paint already in progress clears paintIn,
        // so no paint walks the stack while it changes.
        paintPaused = true;
        while (paintIn) {
            System.out.println("wait");
        }
        ((IScreen) activeScreens.lastElement()).afterHide();
        activeScreens.removeElement(activeScreens.lastElement());
        newScreen.beforeShow();
        activeScreens.addElement(newScreen);
        paintPaused = false;
    }

    /**
     * Pushes the screen on top without pausing paint; beforeShow runs first, so the screen is
     * ready before update, paint or input can reach it.
     */
    public void addActiveScreen(IScreen screen) {
        if ( screen == null ){
            return;
        }
        Keys.resetAllPressedKeysAndActions();

        screen.beforeShow();
        activeScreens.addElement(screen);
    }

    /**
     * Pops the top screen after calling its afterHide, with the same pause and wait as
     * changeLastActiveScreen; an empty stack is a no-op.
     */
    public void removeLastActiveScreen() {
        if (activeScreens.size() == 0) {
            return;
        }
        Keys.resetAllPressedKeysAndActions();
        paintPaused = true;
        while (paintIn) {
            System.out.println("wait");
        }
        ((IScreen) activeScreens.lastElement()).afterHide();
        activeScreens.removeElement(activeScreens.lastElement());
        System.gc();
        paintPaused = false;
    }

    @Override
    public void hideNotify() { // vypni zvuk
        // interruptionIn makes repeated hide calls stop music and notify the top screen only once.
        // Before the first paint has pushed the splash there is no screen to notify.
        if (!interruptionIn) {
            interruptionIn = true;
            soundManager.Stop();
            if (activeScreens.size() > 0) {
                ((IScreen) activeScreens.lastElement()).beforeInterruption();
            }
            Keys.resetAllPressedKeysAndActions();
        }
    }

    @Override
    public void showNotify() {
        // Acts only after a matching hideNotify and while the activity reports the screen
        // unlocked, so a show while still locked leaves interruptionIn set and a later show can
        // still resume.
        if ( !InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked && interruptionIn ) {
            playMusic = 25;
            interruptionIn = false;
            kindle = 1;
            Keys.resetAllPressedKeysAndActions();
            if (activeScreens.size() > 0) {
                ((IScreen) activeScreens.lastElement()).afterInterruption();
            }

            // Requests a new frame after the top screen has handled afterInterruption.
            repaint();
        }
    }

    public boolean isInterrupted() {
        return interruptionIn;
    }

    @Override
    public void run() {
        try {
            // Each pass hands every screen the milliseconds since the previous pass; passes at
            // 1000 and 1033 give update(33).
            lLastRun = System.currentTimeMillis();
            while (Thread.currentThread() == mainThread) {
                long currentTime = System.currentTimeMillis();

                if (!bScreenSizeAdjusted) {
                    // Until the first paint has measured the screen, each pass requests a repaint,
                    // because that paint is what pushes the splash screen.
                    repaint();
                }
                // The count is taken once, so a screen added during this pass is first updated on
                // the next pass.
                // Taken as one copy: a screen change on the input thread may empty the stack
                // between a size read and an element read.
                Object[] screens = activeScreens.toArray();
                for(int i=0;i<screens.length;i++){
                    ((IScreen)screens[i]).update(currentTime-lLastRun);
                }

                lLastRun = currentTime;
            }

        }catch (Exception ex){
            // An exception thrown by any screen ends the loop once its trace is printed.
            ex.printStackTrace();
        }
    }

    @Override
    public void paint(Graphics g) {
        if (!paintPaused) {
            if (!bScreenSizeAdjusted) {
                touchActivated = true;
                // The clip of the first paint is taken as the real screen size, replacing the
                // design size from the static block.
                HEIGHT = g.getClipHeight();
                WIDTH = g.getClipWidth();
                Resources.initGraphicsDirs(WIDTH, HEIGHT);
                bScreenSizeAdjusted = true;
                addActiveScreen(new ScreenSplash(this));
            }

            // True when the design and real orientations differ: with a 240x320 design, a 320x240
            // clip counts as rotated, so only the rotation prompt is drawn and no screen paints;
            // equal sides never count as rotated.
            if ((WIDTH_FROM_DC < HEIGHT_FROM_DC && WIDTH > HEIGHT) || (WIDTH_FROM_DC > HEIGHT_FROM_DC && WIDTH < HEIGHT)) {
                paintResRotation(g);
            } else if (activeScreens.size() > 0) {
                // Set while screens paint, so screen changes on other threads can wait for the
                // pass to finish.
                paintIn = true;

                // Clears to black, then leaves white as the starting colour for the first screen.
                g.setColor(0x000000);
                g.fillRect(0, 0, WIDTH, HEIGHT);
                g.setColor(0xffffff);
                int activeScreensCount = activeScreens.size();
                // Bottom to top, so the top screen is drawn last and covers the ones beneath.
                for (int i = 0; i < activeScreensCount; i++) {
                    ((IScreen) activeScreens.elementAt(i)).paint(g);
                }
                paintIn = false;
            }

        }
    }

    private void paintResRotation(Graphics g) {
        g.setClip(0, 0, WIDTH, HEIGHT);
        g.setColor(0xff0000ff);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        // The first call only starts loading the rotation image, and it appears on a later paint.
        if (Resources.resImgs[Resources._IMG_RES_ROTATION] == null) {

            Resources.loadImage(Resources._IMG_RES_ROTATION);
        } else {

            g.drawImage(Resources.resImgs[Resources._IMG_RES_ROTATION],
                    WIDTH / 2,
                    HEIGHT / 2,
                    Graphics.BOTTOM | Graphics.BASELINE);
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        // Keys records the press before the top screen handles it; on release the order is
        // reversed, with the screen's keyReleased running before Keys.keyReleased.
        Keys.keyPressed(keyCode);
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).keyPressed(keyCode);
        }
    }

    private void onKeyReleased(int keyCode) {
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).keyReleased(keyCode);
        }
        Keys.keyReleased(keyCode);
    }

    @Override
    public void keyReleased(int keyCode) {
        onKeyReleased(keyCode);
    }

    @Override
    public void pointerPressed(int x, int y) {
        // The press position goes into static fields, so any code can read the last touch point.
        touchActivated = true;
        lastPointerPressedX = x;
        lastPointerPressedY = y;
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).pointerPressed(x, y);
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).pointerDragged(x, y);
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (activeScreens.size() > 0) {
            ((IScreen) activeScreens.lastElement()).pointerReleased(x, y);
        }
    }


}
