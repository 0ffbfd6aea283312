package sk.minotra.master2048.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.master2048.graphics.GFont;
import sk.minotra.master2048.util.Rectangle;

/**
 * Class for creating and showing (drawing) preformated text
 */
public class PreparedText {

  /**
   * Actual formated text as vector of strings (one string per one screen line)
   */
  private Vector textLines                      = null;
  /**
   * Each constructor sets only one font; where both are set, gFont is used.
   */
  private Font               font                        = null;
  private GFont		gFont	= null;
  
  /**
   * Color used for drawing text
   */
  private int fontColor = 0x00ff00;

  /**
   * Value used for correction line height if needed during drawing text
   */
  private int lineHeightCorrection = 0;

  /**
   * Constructor
   * 
   * @param aFont
   *          font used for preparing and drawing text
   */
  public PreparedText(Font aFont) {
    font = aFont;
  }

  /**
   * Lines are measured and drawn with gFont, and fontColor is ignored.
   */
  public PreparedText(GFont agFont) {
	    gFont = agFont;
	  }
  
  /**
   * Set correction value for text line height during drawing text
   * 
   * @param x
   *          correction value
   */
  public void setLineHeightCorrection(int x) {
    lineHeightCorrection = x;
  }

  /**
   * Separate text to screen lines using spaces; words wider than a line are
   * split by characters
   * 
   * @param lines
   *          Vector where are separated lines saved
   * @param lineStr
   *          text which should be separated
   * @param maxLineWidth
   *          maximum width of one line
   */
  private void separateTextToLines(Vector lines, String lineStr,
      int maxLineWidth) {
    String acceptableStr = "";
    String tmpStr = "";
    String tokenStr;
    int tmpStrWidth = 0;
    boolean wrapWord = true;

    StringTokenizer st = new StringTokenizer(lineStr, " ");
    while (st.hasMoreTokens()) {
      tokenStr = st.nextToken();
      tmpStr += (tmpStr == "" ? "" : " ") + tokenStr;
      if (gFont != null) {
    	  tmpStrWidth = gFont.stringWidth(tmpStr.toCharArray());
      } else
      if (font != null) {
        tmpStrWidth = this.font.stringWidth(tmpStr);
      }

      // The longest text that still fits is kept in acceptableStr.
      if (tmpStrWidth <= maxLineWidth) {
        acceptableStr = new String(tmpStr);
        wrapWord = false;

      } else if (wrapWord) {
        // Moves characters from the front of tmpStr into chunks. With 10-pixel characters and
        // maxLineWidth 30, each chunk holds two characters, since 20 + 10 is not below 30.
        do {
          String s = "";
          String s1;
          int sWidth = 0, s1Width = 0;
          do {
            s += tmpStr.substring(0, 1);
            s1 = tmpStr.substring(1, 2);
            tmpStr = tmpStr.substring(1);
            if (gFont != null) {
            	sWidth = gFont.stringWidth(s.toCharArray());
            	s1Width = gFont.stringWidth(s1.toCharArray());
            } else
            if (font != null) {
              sWidth = this.font.stringWidth(s);
              s1Width = this.font.stringWidth(s1);
            }
          } while ((sWidth + s1Width) < maxLineWidth);
          // The rest's width is estimated by subtraction, not measured again.
          tmpStrWidth -= sWidth;
          lines.addElement(new String(s));
        } while (tmpStrWidth > maxLineWidth);
        acceptableStr = tmpStr;
        wrapWord = false;

      } else {
        // A token that overflows a started line closes that line and begins the next one. Only a
        // token wider than a whole line is then split by characters.
        lines.addElement(new String(acceptableStr));
        acceptableStr = tmpStr = tokenStr;
        wrapWord = (gFont != null ? gFont.stringWidth(tokenStr.toCharArray())
            : font.stringWidth(tokenStr)) > maxLineWidth;
      }
    }

    // Every hard line adds at least one entry, even an empty one.
    lines.addElement(new String(acceptableStr));
  }

  /**
   * Prepare text (called once when text is set) - separate text to lines
   * 
   * @param text
   *          text to prepare
   * @param maxLineWidth
   *          max line width in pixels
   */
  public void prepareText(String text, int maxLineWidth) {
    Vector hardLines = new Vector();
    // Adjacent newlines yield empty hard lines, which stay as blank screen lines.
    StringTokenizer st = new StringTokenizer(text, "\n");
    String line;
    while (st.hasMoreTokens()) {
      line = st.nextToken();
      hardLines.addElement(line);
    }

    this.textLines = new Vector();
    int hardLinesCount = hardLines.size();
    for (int i = 0; i < hardLinesCount; i++) {
      line = (String) hardLines.elementAt(i);
      separateTextToLines(this.textLines, line, maxLineWidth);
    }
  }

  /**
   * Draw text (called whenever is the curently open text to be drawn)
   * 
   * @param g
   *          Graphic context
   * @param bounds
   *          Text bounds - position and size
   * @param offsetY
   *          Text vertical offset
   * @param anchor
   *          Text anchor
   */
  public void drawText(Graphics g, Rectangle bounds, int offsetY, int anchor) {

    int i;
    int fontHeight = 0;

    // The caller's clip is saved and restored at the end, because drawing is clipped to bounds.
    Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g
        .getClipWidth(), g.getClipHeight());
    g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);

    if (gFont != null) {
        fontHeight = gFont.getHeight() + lineHeightCorrection;
    } else
    if (font != null) {
      fontHeight = font.getHeight() + lineHeightCorrection;
    }

    // prepareText must run first; textLines is null until then.
    int linesCount = textLines.size();
    int x = bounds.x;
    int y = bounds.y;

    // Bit 2 starts lines at the bottom edge and 32 at the vertical centre; bit 8 uses the right
    // edge and 64 the horizontal centre.
    if ((anchor & 2) == 2) {
      y = bounds.getBottom();
    } else if ((anchor & 32) == 32) {
      y = bounds.getCenterY();
    }

    if ((anchor & 8) == 8) {
      x = bounds.getRight();
    } else if ((anchor & 64) == 64) {
      x = bounds.getCenterX();
    }

    // Line i is drawn at y + i * fontHeight - offsetY. With height 12 and correction 2, line 3 is
    // at y + 42 - offsetY.
    for (i = 0; i < linesCount; i++) {
      if (gFont != null) {
    	gFont.drawString(g, ((String) textLines.elementAt(i)).toCharArray(), x, i * fontHeight
      		        + y - offsetY, anchor);
      } else
      if (font != null) {
        g.setColor(fontColor);
        g.drawString((String) textLines.elementAt(i), x, i * fontHeight
            + y - offsetY, anchor);
      }
    }

    g.setClip(clip.x, clip.y, clip.width, clip.height);
  }

  /**
   * Set general font color
   * 
   * @param Color
   * 				font color
   */
  public void setFontColor(int Color){
	  fontColor = Color;
  }
  /**
   * Get formated text height in pixels
   * 
   * @return text height
   */
  public int getTextHeight() {
    int fontHeight = 0;
    if (gFont != null) {
    	fontHeight = gFont.getHeight() + lineHeightCorrection;
    } else
    if (font != null) {
      fontHeight = font.getHeight() + lineHeightCorrection;
    }

    int linesCount = textLines.size();
    // Uses the same line step as drawText, so it matches the drawn height.
    return linesCount * fontHeight;
  }
}
