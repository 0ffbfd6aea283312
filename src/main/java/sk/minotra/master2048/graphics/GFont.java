package sk.minotra.master2048.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font: glyph i stands in the one-row image at the sum of the widths before it, widths[i]
 * wide and as high as the image. A space, or a char not in the table, advances by spaceWidth.
 */
public class GFont {

	private Image image;
	private char[] chars;
	private short[] widths;
	private int[] offsets;
	private int gap;
	private int spaceWidth;

	public GFont(Image image, char[] chars, short[] widths, int gap, int spaceWidth) {
		this.image = image;
		this.chars = chars;
		this.widths = widths;
		this.gap = gap;
		this.spaceWidth = spaceWidth;
		offsets = new int[chars.length];
		for (int i = 1; i < chars.length; i++) {
			offsets[i] = offsets[i - 1] + widths[i - 1];
		}
	}

	/**
	 * The glyph index of c, or -1 when c has none.
	 */
	private int indexOf(char c) {
		if (c != ' ') {
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == c) {
					return i;
				}
			}
		}
		return -1;
	}

	private int charWidth(int index) {
		return index < 0 ? spaceWidth : widths[index];
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * The widths of the chars plus the gap between each two of them.
	 */
	public int stringWidth(char[] str) {
		int width = 0;
		for (int i = 0; i < str.length; i++) {
			width += charWidth(indexOf(str[i]));
		}
		if (str.length > 1) {
			width += gap * (str.length - 1);
		}
		return width;
	}

	/**
	 * Places the whole string by the anchor bits as Graphics does (8 right edge, 64 horizontal
	 * centre, 2 bottom edge, 32 vertical centre, else left and top) and draws it glyph by glyph
	 * inside the current clip.
	 */
	public void drawString(Graphics g, char[] str, int x, int y, int anchor) {
		int height = getHeight();
		if ((anchor & 8) == 8) {
			x -= stringWidth(str);
		} else if ((anchor & 64) == 64) {
			x -= stringWidth(str) / 2;
		}
		if ((anchor & 2) == 2) {
			y -= height;
		} else if ((anchor & 32) == 32) {
			y -= height / 2;
		}

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		for (int i = 0; i < str.length; i++) {
			int index = indexOf(str[i]);
			int width = charWidth(index);
			if (index >= 0) {
				g.setClip(clipX, clipY, clipWidth, clipHeight);
				g.clipRect(x, y, width, height);
				g.drawImage(image, x - offsets[index], y, Graphics.TOP | Graphics.LEFT);
			}
			x += width + gap;
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
