/*
 * Stand-in for the MIDP-on-Android layer's Display (outside code that can't be had): showing a
 * canvas makes its view the activity's content view.
 */
package javax.microedition.lcdui;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Display {

    private static final Display DISPLAY = new Display();

    public static Display getDisplay(MIDlet midlet) {
        return DISPLAY;
    }

    public void setCurrent(GameCanvas canvas) {
        InlogicMidletActivity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
        activity.current = canvas;
        activity.setContentView(canvas.getView());
        canvas.getView().requestFocus();
    }
}
