/*
 * Runs the game as a MIDlet: startApp shows one canvas, which it builds on the first start, and
 * quitApp stops the sound before it ends the app.
 */
package sk.minotra.master2048;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it creates the MainCanvas once and shows it.
 */
public class X extends MIDlet {

	public static X singleton;

	private MainCanvas mainCanvas;

	public X() {
		singleton = this;
	}

	public void startApp() {
		// A later startApp, after a pause, shows the same canvas again.
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas();
		}
		Display.getDisplay(this).setCurrent(mainCanvas);
	}

	public void destroyApp(boolean unconditional) {
		MainCanvas.soundManager.Stop();
	}

	public static void quitApp() {
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
}
