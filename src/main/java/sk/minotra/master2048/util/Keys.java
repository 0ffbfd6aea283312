package sk.minotra.master2048.util;

import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Remembers the pressed key codes and turns codes into the actions the screens use: 1 up, 2 down,
 * 3 left, 4 right, 5 fire.
 */
public class Keys {

	/** Code the screens send for a touch on a button or the logo; it counts as fire. */
	private static final int TOUCH_CODE = 12;

	public static GameCanvas canvas;

	private static Vector pressedKeys = new Vector();

	public static void keyPressed(int keyCode) {
		Integer code = Integer.valueOf(keyCode);
		if (!pressedKeys.contains(code)) {
			pressedKeys.addElement(code);
		}
	}

	public static void keyReleased(int keyCode) {
		pressedKeys.removeElement(Integer.valueOf(keyCode));
	}

	public static boolean isKeyPressed(int keyCode) {
		return pressedKeys.contains(Integer.valueOf(keyCode));
	}

	/**
	 * The action of a key code, or 0 when it has none.
	 */
	private static int getAction(int keyCode) {
		if (keyCode == TOUCH_CODE) {
			return 5;
		}
		switch (canvas.getGameAction(keyCode)) {
		case GameCanvas.UP:
			return 1;
		case GameCanvas.DOWN:
			return 2;
		case GameCanvas.LEFT:
			return 3;
		case GameCanvas.RIGHT:
			return 4;
		case GameCanvas.FIRE:
			return 5;
		}
		return 0;
	}

	public static boolean isActionGeneratedByKey(int action, int keyCode) {
		return getAction(keyCode) == action;
	}

	public static boolean isActionPressed(int action) {
		Object[] codes = pressedKeys.toArray();
		for (int i = 0; i < codes.length; i++) {
			if (getAction(((Integer) codes[i]).intValue()) == action) {
				return true;
			}
		}
		return false;
	}

	/** The left soft key. */
	public static boolean isFKLeftCode(int keyCode) {
		return keyCode == -6;
	}

	/** The right soft key. */
	public static boolean isFKRightCode(int keyCode) {
		return keyCode == -7;
	}

	public static void resetAllPressedKeysAndActions() {
		pressedKeys.removeAllElements();
	}
}
