/*
 * Declares the callbacks a game screen receives: show and hide, interruption pause and resume,
 * per-frame update with elapsed time, key and pointer input, and painting.
 */
package sk.minotra.master2048.screen;

import javax.microedition.lcdui.Graphics;

public interface IScreen {
	public void beforeShow();
	public void afterHide();
	public void beforeInterruption();
	public void afterInterruption();
	public void update(long lastRunLength);
	public void keyPressed(int keyCode);
	public void keyReleased(int keyCode);
	public void pointerPressed(int x, int y);
	public void pointerDragged(int x, int y);
	public void pointerReleased(int x, int y);
	public void paint(Graphics g);
}
