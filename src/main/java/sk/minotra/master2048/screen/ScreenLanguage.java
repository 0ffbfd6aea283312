/*
 * Lets the player pick one of eight interface language codes with directional key actions and
 * confirm with action 5, which hands the code to Resources and opens a splash screen. The
 * selection is a single index into langCodes, reset on each show; painting only fills the screen
 * with one solid color.
 */
package sk.minotra.master2048.screen;

import javax.microedition.lcdui.Graphics;

import sk.minotra.master2048.MainCanvas;
import sk.minotra.master2048.Resources;
import sk.minotra.master2048.util.Keys;
import sk.minotra.master2048.util.Rectangle;

public class ScreenLanguage implements IScreen {

	private static final int selectorPadding = 0;
	
	/**
	 * Array order is the selection id, with id = row * 2 + column, so "sk" at id 7 sits in row 3,
	 * column 1.
	 */
	private static String[] langCodes = {"en", "de", "fr", "it", "es", "pt", "ru", "sk"};

	private MainCanvas mainCanvas;

	private int selectedCompId;
	private Rectangle rectSelector;

	public ScreenLanguage(MainCanvas mainCanvas){
		this.mainCanvas = mainCanvas;
	}

	public void beforeShow() {
		calculatePositions();
		selectedCompId = 0;
		calculateSelectorPos();
	}

	public void afterHide() {

	}

	public void beforeInterruption(){
	}

	public void afterInterruption(){
	}

	private void calculatePositions() {
		
		
	}

	private void calculateSelectorPos() {

		if (MainCanvas.touchActivated) {
		}
	}

	public void update(long lastRunLength) {

		

	}

	public void keyPressed(int keyCode) {

		

	}

	public void keyReleased(int keyCode) {
		// languages are laid out in a grid of two columns and four rows
		if (Keys.isActionGeneratedByKey(3, keyCode)) {
			// An odd id is in column 1, so stepping back one id stays in the same row; from column
			// 0 this key does nothing.
			if (selectedCompId % 2 == 1) {
				selectedCompId--;
				calculateSelectorPos();
			}
		} else if (Keys.isActionGeneratedByKey(4, keyCode)) {
			if (selectedCompId % 2 == 0) {
				selectedCompId++;
				calculateSelectorPos();
			}
		} else if (Keys.isActionGeneratedByKey(1, keyCode)) {
			// The row is id / 2. From row 0 this key does nothing; from rows 1 to 3 it moves two
			// ids, one row, and keeps the column.
			if (selectedCompId / 2 > 0) {
				selectedCompId -= 2;
				calculateSelectorPos();
			}
		} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
			// Row 3 holds ids 6 and 7, so this bound keeps the id inside langCodes.
			if (selectedCompId / 2 < 3) {
				selectedCompId += 2;
				calculateSelectorPos();
			}
		} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
			// Passes the chosen code to Resources before the splash screen replaces this one.
			Resources.initLangDirs(langCodes[selectedCompId]);
			mainCanvas.changeLastActiveScreen(new ScreenSplash(mainCanvas));
		}

		// Repaint follows every release, including keys that match no branch.
		mainCanvas.repaint();
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(0x000000);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(94, 18, 48);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	public void pointerPressed(int x, int y) {
		

	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
		// A touch release becomes a canvas release of key 12 only while Keys still records that
		// key as pressed.
		if (Keys.isKeyPressed(12))
			mainCanvas.keyReleased(12);


	}
}
