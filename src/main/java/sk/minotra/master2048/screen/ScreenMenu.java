/*
 * Runs the game's main menu and its instructions, about and quit-confirmation subscreens, and
 * switches between them through actualScreen. beforeShow must run before any paint. It loads the
 * images, sprites, fonts and texts, caches them in fields, lays out every rectangle from the
 * display and sprite sizes, and wraps the instruction and version texts. afterHide drops those
 * references and frees the same resource ids. Key releases move the highlight, open subscreens,
 * toggle and save sound, or hand the canvas a new ScreenGame; touches set pressed key states
 * through Keys, and these are replayed through keyReleased when the finger lifts. update counts
 * frames to restart menu music after an interruption, and it scrolls the instructions while a
 * direction is held.
 */
package sk.minotra.master2048.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.master2048.MainCanvas;
import sk.minotra.master2048.Resources;
import sk.minotra.master2048.SoundSettings;
import sk.minotra.master2048.Sounds;
import sk.minotra.master2048.X;
import sk.minotra.master2048.text.PreparedText;
import sk.minotra.master2048.util.Keys;
import sk.minotra.master2048.util.Rectangle;

/**
 * Input callbacks, update and paint share one set of instance fields: the current subscreen, the
 * highlighted component and the scroll state. Input handlers only change that state and request a
 * repaint; paint reads it.
 */
public class ScreenMenu implements IScreen {

	/**
	 * Identifikatory screenov
	 */
	private static final int SCREEN_MAIN_MENU = 0;
	private static final int SCREEN_INSTRUCTIONS = 1;
	private static final int SCREEN_ABOUT = 2;
	private static final int SCREEN_START_GAME = 3;
	private static final int SCREEN_QUIT_GAME = 4;
	/**
	 * Chooses what paint draws and how keyReleased reads keys. After construction, only
	 * startAnimation changes it.
	 */
	private int actualScreen = SCREEN_MAIN_MENU;

	/**
	 * Identifikatory komponentov
	 */
	public static final int COMP_ID_PLAY = 0;
	/**
	 * Component ids double as indexes into rectItems, so pointerPressed tests the touch areas in
	 * id order.
	 */
	public static final int COMP_ID_INSTRUCTIONS = 1;
	public static final int COMP_ID_SOUNDS = 2;
	public static final int COMP_ID_ABOUT = 3;

	/**
	 * SETTINGS and QUIT are the bottom-left and bottom-right touch areas, next to the icons that
	 * paintFK draws. They are not drawn as menu buttons.
	 */
	private static final int COMP_ID_SETTINGS = 4;
	private static final int COMP_ID_QUIT = 5;

	/**
	 * Marks that nothing is highlighted. It equals TOTAL_COMP_IDS - 1, so rectItems[6] stays null,
	 * and pointerPressed treats reaching index 6 as "no area was hit".
	 */
	public static final int COMP_ID_NONE = 6;

	/**
	 * Sizes rectItems so that every id, COMP_ID_NONE included, is a valid index.
	 */
	private static final int TOTAL_COMP_IDS = 7;
	private static final int TOTAL_COMP_IDS_TXT = 7;

	/**
	 * Index rectItems_TXT. The first four match the button ids, so each label sits on the row of
	 * its own button.
	 */
	public static final int COMP_ID_PLAY_TXT = 0;
	public static final int COMP_ID_INSTRUCTIONS_TXT = 1;
	public static final int COMP_ID_SOUNDS_TXT = 2;
	public static final int COMP_ID_ABOUT_TXT = 3;
	public static final int COMP_ID_NONE_TXT = 6;
	/**
	 * Potrebne obrazky a spritey
	 */
	private Image _background, _gameLogo, _corpLogo, _topPanel, _topSubMenu;
	/**
	 * Frames are chosen with setFrame right before each paint, because the same _icons sprite
	 * draws many different icons in one frame.
	 */
	private Sprite _activeButton, _inActiveButton, _dialog, _icons;

	/**
	 * The images and sprites that beforeShow loads and afterHide frees.
	 */
	private static final int[] IMAGE_IDS = { Resources._IMG_BLACK_ALPHA, Resources._IMG_SUBMENU_TOP,
			Resources._IMG_MENU_LOGO, Resources._IMG_INLOGIC_LOGO, Resources._IMG_BG, Resources._IMG_MENU_TOP };
	private static final int[] SPRITE_IDS = { Resources._SPR_BUTTONS_ON, Resources._SPR_BUTTONS_OFF,
			Resources._SPR_DIALOG_BG, Resources._SPR_ICONS };

	/**
	 * Rozmery displeja v pixeloch
	 */
	private static int _WIDTH = 0, _HEIGHT = 0;

	/**
	 * Referencia na hlavny graficky kontext v aplikacii
	 */
	private MainCanvas mainCanvas;

	/**
	 * Identifikatory aktualne vybranej/stlacenej komponenty
	 */
	private int selectedCompId;
	private int selectedIndex;
	private int pressedIndex;
	/**
	 * The keyboard selection to return to when a key arrives while nothing is highlighted, or when
	 * the bottom-left area is tapped.
	 */
	private int lastKeySelection;
	// Pozicia dotykoveho polea na displeji
	int posX;
	int posY;

	// Pozicia x a y buttonov
	private Rectangle rectItems[] = new Rectangle[TOTAL_COMP_IDS];

	// Pozicia x a y TXT
	private Rectangle rectItems_TXT[] = new Rectangle[TOTAL_COMP_IDS_TXT];

	/**
	 * The white-font text draws unselected labels and the quit prompt; the dark-font twin draws
	 * the highlighted label and subscreen titles.
	 */
	PreparedText menuItem;
	PreparedText menuItem_black;
	PreparedText versionOfGame;
	private int interruption = 0;

	/**
	 * All of these are derived in calculatePositions from the display size and from the sprite and
	 * image sizes, so they are valid only after beforeShow.
	 */
	private Rectangle rectDialog, rectPanel, rectTitle, rectBB_MENU, rectBB_BACK, rectTopBig, rectTopLittle,
			rectTopLittleTXT;
	/**
	 * The instructions viewport. It is inset from rectPanel by half a tile on the left and right
	 * and by one icon height at the top and bottom.
	 */
	private Rectangle rectText;

	/**
	 * Whole dialog tiles across and down rectPanel. getWindowTileSprite uses them to tell edge
	 * tiles from inner tiles.
	 */
	private static int _totalRowTiles = 0, _totalColTiles = 0;
	PreparedText instruction;
	PreparedText navigationKeysBB;

	/**
	 * These decide which arrows paintArrows draws. The text starts at offset 0, so at first only
	 * the down arrow is shown.
	 */
	private boolean scrollUP = false;
	private boolean scrollDOWN = true;
	/**
	 * Vertical scroll of the instructions, in pixels. Every change is clamped to between 0 and
	 * text height minus rectText.height.
	 */
	private int textOffsetY;
	/**
	 * Once scrolling has happened, update repaints on every call while the instructions subscreen
	 * is shown.
	 */
	private boolean needRepaint = false;
	private boolean activeButton = true;
	boolean check = false;
	boolean inter = false;

	/**
	 * Frame countdown used by update. It starts at 25 and reloads to 25 each time it reaches 0.
	 */
	int cycle = 25;
	/**
	 * Set by both interruption callbacks. update clears it after resetting the touch state and
	 * possibly restarting music.
	 */
	boolean resumePending = false;

	private int musicController = 0;

	private int _sequenceStop = 0;
	private int _sequenceShow = 1;
	private int _sequenceHide = 2;
	/**
	 * startAnimation sets this to the hide sequence; animationController runs the show or hide
	 * step only while changeSequence is true.
	 */
	private int _sequence = _sequenceStop;

	boolean changeSequence;

	/**
	 * The value passed to SoundSettings.save: 1 when sound was just turned on, 0 when it was
	 * turned off.
	 */
	private int sound = 0;
	private boolean releasedTouch = false;

	public ScreenMenu(MainCanvas mainCanvas, int selectedItem) {
		// selectedCompId still holds its default 0 here, so these three start at COMP_ID_PLAY. The
		// first key press after a touch therefore restores the PLAY highlight unless another key
		// choice was made.
		selectedIndex = selectedCompId;
		pressedIndex = selectedCompId;
		lastKeySelection = selectedCompId;
		posX = 0;
		posY = 0;

		// Menu music starts at construction, not in beforeShow, and only when the sound manager
		// reports sound as on.
		if (MainCanvas.soundManager.IsSoundOn()) {
			MainCanvas.soundManager.SetSoundOn(true);
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		}

		MainCanvas.counterX = 0;
		MainCanvas.counterY = 0;
		MainCanvas.slcPack = 0;

		actualScreen = SCREEN_MAIN_MENU;
		this.mainCanvas = mainCanvas;
		// Must run before beforeShow, because calculatePositions reads _WIDTH and _HEIGHT, which
		// are static and therefore shared by every instance.
		initDimensions();

		// vybrana komponenta podla parametra
		selectedCompId = selectedItem;

		// The caller's choice is the first highlight. For example, COMP_ID_NONE shows no highlight
		// until a key is pressed.
		selectorCompId = selectedItem;
	}

	/**
	 * Order matters. The resources must load before initImages and initSprites read them from
	 * Resources. calculatePositions needs the sprite and image sizes. prepareTxt wraps text to
	 * rectPanel and rectText widths, so it must come after calculatePositions.
	 */
	@Override
	public void beforeShow() {

		Resources.loadImages(IMAGE_IDS);

		Resources.loadSprites(SPRITE_IDS);

		Resources.loadGFont(Resources._GFONT_DARK);
		Resources.loadGFont(Resources._GFONT_WHITE);
		Resources.loadText(Resources.TEXT_MAIN);

		initImages();
		initSprites();

		calculatePositions();
		prepareTxt();
	}

	/**
	 * Clears the field references first, then frees the same image and sprite id lists that
	 * beforeShow loaded, plus both fonts.
	 */
	@Override
	public void afterHide() {
		freeGraphics();
		Resources.freeImages(IMAGE_IDS);

		Resources.freeSprites(SPRITE_IDS);
		Resources.freeGFont(Resources._GFONT_DARK);
		Resources.freeGFont(Resources._GFONT_WHITE);
	}

	private void initDimensions() {
		_WIDTH = mainCanvas.getWidth();
		_HEIGHT = mainCanvas.getHeight();
	}

	private void initImages() {
		Image.setImageConfig(Bitmap.Config.ARGB_8888);

		_background = Resources.resImgs[Resources._IMG_BG];
		_gameLogo = Resources.resImgs[Resources._IMG_MENU_LOGO];

		_corpLogo = Resources.resImgs[Resources._IMG_INLOGIC_LOGO];

		_topPanel = Resources.resImgs[Resources._IMG_MENU_TOP];
		_topSubMenu = Resources.resImgs[Resources._IMG_SUBMENU_TOP];

	}

	private void initSprites() {
		_activeButton = Resources.resSprs[Resources._SPR_BUTTONS_ON];
		_inActiveButton = Resources.resSprs[Resources._SPR_BUTTONS_OFF];
		_dialog = Resources.resSprs[Resources._SPR_DIALOG_BG];
		_icons = Resources.resSprs[Resources._SPR_ICONS];
	}

	/**
	 * Creates new PreparedText objects on every call, so each beforeShow gets text objects built
	 * on the fonts it has just loaded.
	 */
	public void initTxt() {
		menuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
		menuItem_black = new PreparedText(Resources.resGFonts[Resources._GFONT_DARK]);
		versionOfGame = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
		instruction = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
		navigationKeysBB = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);

	}

	private void initAnimationSequences() {
	}

	private void initAnimationComponents() {
	}

	private int nextScreen;

	private void showAnimationComponent() {
	}

	private void hideAnimationComponent() {
	}

	private void freeGraphics() {
		_background = null;
		_gameLogo = null;
		_corpLogo = null;
		_topPanel = null;

		_activeButton = null;
		_inActiveButton = null;
		_dialog = null;
		_icons = null;
		_topSubMenu = null;
	}

	/**
	 * Resets the scroll to the top and rebuilds both texts. The version line is the MIDlet-Name
	 * property in upper case, a comma, then MIDlet-Version. The instructions are the instruction
	 * text, a blank line, the touch-controls text and a blank line, wrapped to rectText.width.
	 */
	public void prepareTxt() {
		initTxt();
		textOffsetY = 0;
		String controls = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1);
		String version = X.singleton.getAppProperty("MIDlet-Name").toUpperCase() + ", "
				+ X.singleton.getAppProperty("MIDlet-Version");
		versionOfGame.prepareText(version, rectPanel.width);

		String instructions = "";
		instructions += Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n";

		instruction.prepareText(instructions + controls + "\n\n", rectText.width);

		// Applied after prepareText, so wrapping uses the normal line height and the correction
		// only affects layout when drawn.
		instruction.setLineHeightCorrection(-2);
	}

	// Funkcie namiesto Interruption
	@Override
	public void beforeInterruption() {
		resumePending = true;
		inter = true;
		check = MainCanvas.soundManager.IsSoundOn();
		MainCanvas.soundManager.Stop();
		MainCanvas.playMusic = 25;
	}

	@Override
	public void afterInterruption() {
		// Music stays stopped here; resumePending makes update restart it after its countdown.
		MainCanvas.soundManager.Stop();
		resumePending = true;
		
	}

	// Vypocet pozicii grafickych prvkov

	private void calculatePositions() {
		int h = _activeButton.getHeight();
		int w = _activeButton.getWidth();

		int x = (_WIDTH - w) >> 1;
		int y = ((_HEIGHT) >> 1) - (h << 1);

		int _offsetX, _offsetTopY, _offsetBottomY, _windowWidth, _panelHeight;
		_windowWidth = _WIDTH >> 1;

		// With an even _WIDTH, both branches leave the panel width _WIDTH - 2*_offsetX as a whole
		// number of tiles: 448 = 14 * 32 in the example. When the half width divides exactly, a
		// full tile of margin is kept instead of none.
		if ((_windowWidth % _dialog.getWidth()) > 0)
			_offsetX = (_windowWidth % _dialog.getWidth());
		else
			_offsetX = _dialog.getWidth();
		// The dialog tile's width is used for both tile width and tile height throughout, so the
		// tiles are taken to be square.
		_offsetTopY = _activeButton.getHeight() + _dialog.getWidth();
		_offsetBottomY = _icons.getHeight();

		_panelHeight = (_HEIGHT - _offsetTopY - _offsetBottomY);

		// Drops the remainder so the panel height holds whole rows, for example 644 becomes 640,
		// or 20 rows.
		if ((_panelHeight % _dialog.getWidth()) != 0) {
			_panelHeight -= (_panelHeight % _dialog.getWidth());
		}

		_finalHeight = _panelHeight;
		_off = _offsetX;
		
		rectPanel = new Rectangle(_offsetX, _offsetTopY, _WIDTH - (_offsetX << 1), _finalHeight);

		rectText = new Rectangle((_dialog.getWidth() >> 1) + _offsetX, _icons.getHeight() + _offsetTopY, _WIDTH
				- (_offsetX << 1) - (_dialog.getWidth() >> 1) - (_dialog.getWidth() >> 1), _finalHeight
				- (_icons.getHeight() << 1));

		rectTitle = new Rectangle(x, h / 2, w, h);
		// Centres the block of four buttons, each step being h plus a tenth of h, in the space
		// below the logo. Example: step 66, y = 200 + (600 - 264) / 2 = 368, so the rows are at
		// 368, 434, 500 and 566.
		y = _gameLogo.getHeight() + ((_HEIGHT - _gameLogo.getHeight() - (4 * (h / 10 + h))) >> 1);

		rectItems[COMP_ID_PLAY] = new Rectangle(x, y, w, h);
		y += (h / 10 + h);
		rectItems[COMP_ID_INSTRUCTIONS] = new Rectangle(x, y, w, h);
		y += (h / 10 + h);
		rectItems[COMP_ID_SOUNDS] = new Rectangle(x, y, w, h);
		y += (h / 10 + h);
		rectItems[COMP_ID_ABOUT] = new Rectangle(x, y, w, h);
		// The corner touch areas are one and a half icons wide: 96 pixels for 64-pixel icons. QUIT
		// is flush with the right edge and SETTINGS with the left, both one button height above
		// MainCanvas.HEIGHT.
		rectItems[COMP_ID_QUIT] = new Rectangle(_WIDTH - _icons.getWidth() - (_icons.getWidth() >> 1), MainCanvas.HEIGHT
				- h, _icons.getWidth() + (_icons.getWidth() >> 1), h);
		rectItems[COMP_ID_SETTINGS] = new Rectangle(0, MainCanvas.HEIGHT - h,
				_icons.getWidth() + (_icons.getWidth() >> 1), h);

		// CALCULATE TXT POSITION
		y = _gameLogo.getHeight() + ((_HEIGHT - _gameLogo.getHeight() - (4 * (h / 10 + h))) >> 1);
		rectItems_TXT[COMP_ID_PLAY_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + x, y, w, h);
		y += (h / 10 + h);
		rectItems_TXT[COMP_ID_INSTRUCTIONS_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + x, y, w, h);
		y += (h / 10 + h);
		rectItems_TXT[COMP_ID_SOUNDS_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + x, y, w, h);
		y += (h / 10 + h);
		rectItems_TXT[COMP_ID_ABOUT_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + x, y, w, h);

		rectBB_BACK = new Rectangle(0, MainCanvas.HEIGHT - h, _WIDTH - _icons.getWidth(), h);
		rectBB_MENU = new Rectangle(_icons.getWidth(), MainCanvas.HEIGHT - h, _WIDTH, h);

		rectTopBig = new Rectangle((_WIDTH >> 1), 0, _gameLogo.getWidth(), _gameLogo.getHeight());
		// Centres a button-sized strip at the top, for example at x = 240 - 150 = 90. The title
		// label is shifted right by the same icon margin as the menu labels.
		rectTopLittle = new Rectangle((_WIDTH >> 1) - (_activeButton.getWidth() >> 1), 0, _activeButton.getWidth(),
				_activeButton.getHeight());
		rectTopLittleTXT = new Rectangle((_WIDTH >> 1) - (_activeButton.getWidth() >> 1)
				+ (_icons.getWidth() + (_icons.getWidth() >> 2)), 0, _activeButton.getWidth(), _activeButton.getHeight());
		calculateWindowTiles();
	}

	int _off;
	int _finalHeight;

	/**
	 * With the example panel of 448x640 and 32-pixel tiles, this gives 14 columns and 20 rows.
	 */
	private void calculateWindowTiles() {
		int _totalHorizontalspace = _WIDTH - (_off << 1);

		_totalColTiles = _totalHorizontalspace / _dialog.getWidth();

		_totalRowTiles = _finalHeight / _dialog.getWidth();

	}

	int lastValue;

	// -------------------------------------------------------------------------
	// ABSTRACT METHODS IMPLEMENTED
	// -------------------------------------------------------------------------

	@Override
	public void update(long lastRunLength) {

		// Counts down from 25. After an interruption sets resumePending, the pointer state is reset
		// through pointerReleased at most 26 update calls later. Menu music then restarts if sound is
		// on and no interruption is in progress.
		if (cycle > 0) {
			cycle--;
		} else {
			cycle = 25;
			if (resumePending) {

				// Clears any touch selection or synthetic key state left from before the
				// interruption.
				pointerReleased(1, 1);
				if (!mainCanvas.interruptionIn)
					if (MainCanvas.soundManager.IsSoundOn()) {
						MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
					}
				
				resumePending = false;
			}

		}

		// Scrolling by keys is polled here instead of in keyReleased, so the text keeps moving
		// while a direction key is held.
		if (actualScreen == SCREEN_INSTRUCTIONS) {
			textMove();

			if (needRepaint)
				mainCanvas.repaint();
		}

	}

	/**
	 * Acts only when changeSequence is set, runs the step that matches _sequence and then clears
	 * the flag. It returns false in every case.
	 */
	private boolean animationController() {
		if (changeSequence) {
			if (_sequence == _sequenceShow) {
				showAnimationComponent();
				changeSequence = false;
			} else if (_sequence == _sequenceHide) {
				hideAnimationComponent();
				changeSequence = false;
			}
		}
		return false;
	}

	private void animationComponentsUpdate(long lastRunLength) {
	}

	/**
	 * actualScreen changes at once, so the very next paint shows the target subscreen. The
	 * sequence fields are only bookkeeping for animationController.
	 */
	private void startAnimation(boolean withSequence, int nextScreen) {

		changeSequence = withSequence;
		this.nextScreen = nextScreen;
		_sequence = _sequenceHide;

		actualScreen = nextScreen;
	}

	/**
	 * The background goes first and the soft-key icons last, so the icons stay on top of every
	 * subscreen. For SCREEN_START_GAME, only those two layers are drawn.
	 */
	@Override
	public void paint(Graphics g) {

		paintBackground(g);

		switch (actualScreen) {
		case SCREEN_MAIN_MENU:
			paintGameLogo(g);
			paintDialogItems(g);

			break;
		case SCREEN_INSTRUCTIONS:

			paintTop(g);
			paintCenterPanel(g);
			paintInstructionTxt(g);
			paintArrows(g);

			break;
		case SCREEN_ABOUT:
			paintTop(g);
			paintCenterPanel(g);
			paintAboutLogo(g);
			break;
		case SCREEN_QUIT_GAME:
			paintTop(g);
			paintCenterPanel(g);
			paintQuit(g);
			break;
		}

		// PAINT VIRTUAL KEYS
		paintFK(g);

	}

	/*
	 * Paint Background
	 */
	public void paintBackground(Graphics g) {
		// The background is drawn from the screen's corner.
		g.drawImage(_background, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/*
	 * Paint top title of the subscreen
	 */
	public void paintTop(Graphics g) {
		// check what mode is showed
		switch (actualScreen) {
		// Each subscreen uses the same title strip: the submenu image, an icon frame and a
		// dark-font title. The title is prepared again on every paint, wrapped to rectTitle.width.
		// The icon frames are 4 for instructions and 10 for about, as on the matching menu
		// buttons, and 0 for quit.
		case SCREEN_INSTRUCTIONS:
			g.drawImage(_topSubMenu, rectTopLittle.x, rectTopLittle.y, Graphics.TOP | Graphics.LEFT);
			_icons.setFrame(4);
			_icons.setPosition(rectTopLittle.x, rectTopLittle.y);
			_icons.paint(g);

			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT),
					rectTitle.width);
			menuItem_black.drawText(g, rectTopLittleTXT, 0, Graphics.BOTTOM | Graphics.LEFT);

			break;
		case SCREEN_ABOUT:
			g.drawImage(_topSubMenu, rectTopLittle.x, rectTopLittle.y, Graphics.TOP | Graphics.LEFT);
			_icons.setFrame(10);
			_icons.setPosition(rectTopLittle.x, rectTopLittle.y);
			_icons.paint(g);

			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectTitle.width);
			menuItem_black.drawText(g, rectTopLittleTXT, 0, Graphics.BOTTOM | Graphics.LEFT);

			break;
		case SCREEN_QUIT_GAME:
			g.drawImage(_topSubMenu, rectTopLittle.x, rectTopLittle.y, Graphics.TOP | Graphics.LEFT);
			_icons.setFrame(0);
			_icons.setPosition(rectTopLittle.x, rectTopLittle.y);
			_icons.paint(g);

			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALLY_QUIT), rectTitle.width);
			menuItem_black.drawText(g, rectTopLittleTXT, 0, Graphics.BOTTOM | Graphics.LEFT);

			break;

		}
	}

	/*
	 * Paint game logo
	 */
	public void paintGameLogo(Graphics g) {
		// DRAW LOGO
		g.drawImage(_gameLogo, rectTopBig.x, rectTopBig.y, Graphics.TOP | Graphics.BASELINE);

	}

	/*
	 * Paint center panel composed of window tiles
	 */
	public void paintCenterPanel(Graphics g) {

		// Columns form the outer loop and rows the inner one. The row counter goes back to 0 for
		// each column, so every tile gets its (column, row) grid position for frame selection.
		int _actualTileX, _actualTileY;
		_actualTileX = 0;
		_actualTileY = 0;

		for (int i = rectPanel.x; i < rectPanel.x + rectPanel.width; i += _dialog.getWidth()) {
			for (int j = rectPanel.y; j < rectPanel.y + rectPanel.height; j += _dialog.getWidth()) {
				_dialog.setFrame(getWindowTileSprite(_actualTileX, _actualTileY));
				_dialog.setPosition(i, j);
				_dialog.paint(g);
				_actualTileY++;
			}
			_actualTileY = 0;
			_actualTileX++;
		}
	}

	/**
	 * Maps a tile's grid position to one of nine frames. In the 14x20 example, (0,0) gives 0,
	 * (13,0) gives 2, (0,19) gives 6, (13,5) gives 5, (5,19) gives 7 and (5,5) falls through to 4.
	 */
	private int getWindowTileSprite(int _x, int _y) {
		/*
		 * 0 - top-left 1 top middle 2 top right 3 middle left 4 middle middle 5
		 * middle right 6 bot left 7 bot middle 8 bot right
		 */
		return ((_y == 0 && _x == 0) ? 0
				: (_y == 0 && _x < _totalColTiles - 1 && _x > 0) ? 1
						: (_y == 0 && _x == _totalColTiles - 1) ? 2
								: (_y == _totalRowTiles - 1 && _x == 0) ? 6
										: (_x == 0 && _y < _totalRowTiles - 1 && _y > 0) ? 3
												: (_x == _totalColTiles - 1 && _y < _totalRowTiles - 1 && _y > 0) ? 5
														: (_y == _totalRowTiles - 1 && _x < _totalColTiles - 1 && _x > 0) ? 7
																: (_y == _totalRowTiles - 1 && _x == _totalColTiles - 1) ? 8
																		: 4);
	}

	/**
	 * Paints a menu button in active or inactive state together with its icon.
	 * 
	 */
	private void paintButton(Graphics g, int _type, int frame, boolean active) {
		// frame selects the button art, and _type is both the rectItems index for the position and
		// the key for the icon.
		if (active) {
			_activeButton.setFrame(frame); 
			_activeButton.setPosition(rectItems[_type].x, rectItems[_type].y);
			_activeButton.paint(g);
		} else {
			_inActiveButton.setFrame(frame);
			_inActiveButton.setPosition(rectItems[_type].x, rectItems[_type].y);
			_inActiveButton.paint(g);
		}

		paintButtonLogo(g, _type);

	}

	private void paintButtonLogo(Graphics g, int _type) {
		// Other ids keep whatever frame the sprite last had; paintDialogItems only passes ids 0 to
		// 3. The sound icon shows frame 8 or 9 depending on the current sound state.
		switch (_type) {
		case COMP_ID_PLAY:
			_icons.setFrame(7);
			break;
		case COMP_ID_INSTRUCTIONS:
			_icons.setFrame(4);
			break;
		case COMP_ID_SOUNDS:
			_icons.setFrame(MainCanvas.soundManager.IsSoundOn() ? 8 : 9);
			break;
		case COMP_ID_ABOUT:
			_icons.setFrame(10);
			break;
		}

		_icons.setPosition(rectItems[_type].x, rectItems[_type].y);
		_icons.paint(g);
	}

	private void paintInstructionTxt(Graphics g) {
		instruction.drawText(g, rectText, textOffsetY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Frame 13 goes at the panel's top edge when scrollUP is set, and frame 6 at its bottom edge
	 * when scrollDOWN is set. Because + binds tighter than >>, x is (16 + 448) >> 1 = 232, minus a
	 * quarter icon (16), giving 216 in the example. If both flags are false, no arrow is drawn.
	 */
	private void paintArrows(Graphics g) {
		if (scrollDOWN && scrollUP) {
			_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y);
			_icons.setFrame(13);
			_icons.paint(g);

			_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y
					+ rectPanel.height - _icons.getHeight());
			_icons.setFrame(6);
			_icons.paint(g);
		} else if (!scrollDOWN && scrollUP) {
			_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y);
			_icons.setFrame(13);
			_icons.paint(g);

		}

		if (scrollDOWN && !scrollUP) {

			_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y
					+ rectPanel.height - _icons.getHeight());
			_icons.setFrame(6);
			_icons.paint(g);
		}
	}

	private void paintAboutLogo(Graphics g) {
		// The logo is anchored at the panel centre, and the version line is drawn inside rectPanel
		// with a zero offset.
		g.drawImage(_corpLogo, rectPanel.getCenterX(), rectPanel.getCenterY(), Graphics.BOTTOM | Graphics.BASELINE);

		// Version of game
		versionOfGame.drawText(g, rectPanel, 0, Graphics.VCENTER | Graphics.BASELINE);
	}

	private void paintQuit(Graphics g) {
		// The prompt is wrapped to the button width, not to rectText, but is drawn inside
		// rectText.
		menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALLY_QUIT), rectItems[COMP_ID_INSTRUCTIONS].width);
		menuItem.drawText(g, rectText, 0, Graphics.BOTTOM | Graphics.BASELINE);
	}

	/**
	 * Frame 0 at the bottom right in the main menu and frame 1 on subscreens. On the quit
	 * subscreen a second frame 0 is drawn at the bottom left. These sit over the QUIT and SETTINGS
	 * touch rectangles.
	 */
	private void paintFK(Graphics g) {
		if (actualScreen == SCREEN_MAIN_MENU)
			_icons.setFrame(0);
		else
			_icons.setFrame(1);

		_icons.setPosition(mainCanvas.getWidth() - _icons.getWidth(), _HEIGHT - _icons.getHeight());
		_icons.paint(g);
		if (actualScreen == SCREEN_QUIT_GAME) {
			_icons.setFrame(0);
			_icons.setPosition(0, _HEIGHT - _icons.getHeight());
			_icons.paint(g);
		}
	}

	/*
	 * Paint main menu items
	 */
	private void paintDialogItems(Graphics g) {
		// Each row is drawn as active with dark text when highlighted, and as inactive with white
		// text otherwise. The sounds row shows the ON or OFF text in place of a name. Labels are
		// prepared again on every paint.
		if (selectedCompId == COMP_ID_PLAY) {
			paintButton(g, selectedCompId, 0, true);
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_PLAY_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		} else {
			paintButton(g, COMP_ID_PLAY, 0, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_PLAY_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		}

		if (selectedCompId == COMP_ID_INSTRUCTIONS) {
			paintButton(g, selectedCompId, 1, true);
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT),
					rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_INSTRUCTIONS_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		} else {
			paintButton(g, COMP_ID_INSTRUCTIONS, 1, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_INSTRUCTIONS_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		}

		if (selectedCompId == COMP_ID_SOUNDS) {
			paintButton(g, selectedCompId, 1, true);
			menuItem_black
					.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON)
							: Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems[COMP_ID_SOUNDS].width);
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		} else {
			paintButton(g, COMP_ID_SOUNDS, 1, false);
			menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON)
					: Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems[COMP_ID_SOUNDS].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		}

		if (selectedCompId == COMP_ID_ABOUT) {
			paintButton(g, selectedCompId, 2, true);
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectItems[COMP_ID_ABOUT].width);
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_ABOUT_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		} else {
			paintButton(g, COMP_ID_ABOUT, 2, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectItems[COMP_ID_ABOUT].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_ABOUT_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		}

	}

	// -------------------------------------------------------------------------
	// INPUT EVENTS
	// -------------------------------------------------------------------------

	@Override
	public void keyPressed(int keyCode) {

	}

	/**
	 * Does nothing while activeButton is false. The right soft key opens the quit subscreen from
	 * the main menu and returns to the main menu from any subscreen. The left soft key is acted on
	 * only on the quit subscreen.
	 */
	@Override
	public void keyReleased(int keyCode) {

		lastValue = keyCode;

		if (activeButton) {
			if (Keys.isFKRightCode(keyCode)) {
				switch (actualScreen) {
				case SCREEN_MAIN_MENU:
					startAnimation(true, SCREEN_QUIT_GAME);
					break;
				case SCREEN_INSTRUCTIONS:
					startAnimation(true, SCREEN_MAIN_MENU);
					break;
				case SCREEN_ABOUT:
					startAnimation(true, SCREEN_MAIN_MENU);
					break;
				case SCREEN_QUIT_GAME:
					startAnimation(true, SCREEN_MAIN_MENU);
					break;
				}

			} else if (Keys.isFKLeftCode(keyCode)) {
				if (actualScreen == SCREEN_QUIT_GAME) {
					X.quitApp();
				}
			} else {

				// For other keys, action 1 moves the highlight up and wraps from PLAY to ABOUT,
				// action 2 moves it down and wraps from ABOUT to PLAY, and action 5 activates the
				// highlighted item.
				if (keyCode != 8 && keyCode != 10 && keyCode != 16
						&& keyCode != 14) {
					switch (actualScreen) {
					case SCREEN_MAIN_MENU:
						switch (selectedCompId) {
						case COMP_ID_PLAY:
							if (Keys.isActionGeneratedByKey(1, keyCode)) {
								selectedCompId = COMP_ID_ABOUT;
							} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
								selectedCompId = COMP_ID_INSTRUCTIONS;
								System.out.println("a teraz este dalej");

							} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
								
								// Starting a game hands the canvas a new ScreenGame and swaps menu
								// music for game music, but only when sound is on.
								mainCanvas.changeLastActiveScreen(new ScreenGame(this.mainCanvas, true));
								if (MainCanvas.soundManager.IsSoundOn()) {
									MainCanvas.soundManager.Stop();
									MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
								}

							}
							break;
						case COMP_ID_INSTRUCTIONS:
							if (Keys.isActionGeneratedByKey(1, keyCode)) {
								selectedCompId = COMP_ID_PLAY;
							} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
								selectedCompId = COMP_ID_SOUNDS;
							} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
								startAnimation(true, SCREEN_INSTRUCTIONS);
							}
							break;
						case COMP_ID_SOUNDS:
							if (Keys.isActionGeneratedByKey(1, keyCode)) {
								selectedCompId = COMP_ID_INSTRUCTIONS;
							} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
								selectedCompId = COMP_ID_ABOUT;
							} else if (Keys.isActionGeneratedByKey(5, keyCode)) {

								// Flips the sound state, starts or stops menu music to match, and
								// saves the new state as 1 or 0 through SoundSettings.
								if (MainCanvas.soundManager.IsSoundOn()) {
									sound = 0;
									MainCanvas.soundManager.SetSoundOn(false);

									MainCanvas.soundManager.Stop();
								} else {
									sound = 1;
									MainCanvas.soundManager.SetSoundOn(true);
									MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);

								}
								SoundSettings.save(sound);

							}
							break;
						case COMP_ID_ABOUT:
							if (Keys.isActionGeneratedByKey(1, keyCode)) {
								selectedCompId = COMP_ID_SOUNDS;
							} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
								selectedCompId = COMP_ID_PLAY;
							} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
								startAnimation(true, SCREEN_ABOUT);
							}
							break;
						// No item is selected after a touch or from the splash: a key first
						// brings back the last keyboard selection.
						case COMP_ID_NONE:
							selectedCompId = lastKeySelection;
							break;
						}
						break;
					// Nothing happens here, because instruction scrolling is handled in update
					// through textMove.
					case SCREEN_INSTRUCTIONS:
						if (Keys.isActionGeneratedByKey(1, keyCode)) {

						} else if (Keys.isActionGeneratedByKey(2, keyCode)) {

						}
						break;

					case SCREEN_START_GAME:
						if (selectedCompId == COMP_ID_PLAY) {
							if (Keys.isActionGeneratedByKey(1, keyCode)) {
								selectedCompId = COMP_ID_INSTRUCTIONS;
							} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
								selectedCompId = COMP_ID_INSTRUCTIONS;
							} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
								
								mainCanvas.changeLastActiveScreen(new ScreenGame(this.mainCanvas, true));
								if (MainCanvas.soundManager.IsSoundOn()) {
									MainCanvas.soundManager.Stop();
									MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
								}

							}
						} else if (selectedCompId == COMP_ID_INSTRUCTIONS) {
							if (Keys.isActionGeneratedByKey(1, keyCode)) {
								selectedCompId = COMP_ID_PLAY;
							} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
								selectedCompId = COMP_ID_PLAY;
							} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
								new ScreenGame(this.mainCanvas, false);
								if (MainCanvas.soundManager.IsSoundOn()) {
									MainCanvas.soundManager.Stop();
									MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
								}

							}
						}
						break;

					}

				}
				// lastKeySelection keeps the last keyboard selection. A tap in the bottom-left area
				// restores selectedCompId from it before dispatching the key.
				selectorCompId = selectedCompId;
				lastValue = selectedCompId;
				lastKeySelection = selectorCompId;
			}
			// Repaints after every key while activeButton is true, soft keys included, so the
			// highlight and subscreen changes show at once.
			mainCanvas.repaint();
		}
	}

	private int selectorCompId;

	@Override
	public void pointerPressed(int x, int y) {
		posX = x;
		posY = y;
		for (int i = 0; i < rectItems.length; i++) {
			// Reaching the last slot means no rectangle matched, so the highlight is cleared.
			if (i == TOTAL_COMP_IDS - 1) {
				selectedCompId = COMP_ID_NONE;
				selectorCompId = selectedCompId;
				mainCanvas.repaint();
				break;
			} else {
				if (i != TOTAL_COMP_IDS - 1) {
					if (rectItems[i] != null) {

						if (rectItems[i].contains(x, y)) {
							selectedIndex = i <= COMP_ID_SETTINGS ? i : selectedIndex;
							selectedCompId = i;
							pressedIndex = i;
							switch (selectedCompId) {
							case COMP_ID_SETTINGS:
								// On the quit subscreen, a tap in the bottom-left area goes
								// straight to X.quitApp, as the left soft key does.
								if (actualScreen == SCREEN_QUIT_GAME) {
									X.quitApp();
								}
								Keys.keyPressed(5);
								break;
							case COMP_ID_QUIT:
								Keys.keyPressed(-7);
								break;
							default:
								// The tapped item becomes the highlight, so when keyReleased(12)
								// runs at release, that item's key branch decides what happens.
								selectorCompId = i;
								lastValue = selectedCompId;
								Keys.keyPressed(12);
								mainCanvas.repaint();
								break;
							}
							break;
						}
					}
				}
			}
		}

	}

	@Override
	public void pointerDragged(int x, int y) {
		// Drag scrolling works only above the strip of bottom buttons, whose height is taken from
		// the active button sprite. It does nothing when the text fits in rectText.
		if (y < mainCanvas.getHeight() - Resources.resSprs[Resources._SPR_BUTTONS_ON].getHeight()) {
			if (actualScreen == SCREEN_INSTRUCTIONS) {
				if (instruction.getTextHeight() < rectText.height)
					return;
				// Each drag event moves the text by a fixed step measured from the press point:
				// half the system font height, or twice the bitmap font height. Example: a
				// 20-pixel bitmap font, 900-pixel text and a 512-pixel viewport give steps of 40,
				// clamped to between 0 and 388.
				if (posY > y) {
					if (Resources.sysFont) {
						textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;
					} else {
						textOffsetY -= Resources.resGFonts[Resources._GFONT_WHITE].getHeight() << 1;
						scrollUP = true;
						scrollDOWN = true;
					}
					if (textOffsetY < 0) {
						textOffsetY = 0;
						scrollUP = false;
						scrollDOWN = true;
					}
					needRepaint = true;
				} else if (posY < y) {
					// This cannot go below zero, because the early return above leaves only text
					// at least as tall as rectText.
					int maxOffsetY = instruction.getTextHeight() - rectText.height;
					if (Resources.sysFont) {
						textOffsetY += Font.getDefaultFont().getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;

					} else {
						textOffsetY += Resources.resGFonts[Resources._GFONT_WHITE].getHeight() << 1;
						scrollUP = true;
						scrollDOWN = true;
					}
					if (textOffsetY > maxOffsetY) {
						textOffsetY = maxOffsetY;
						scrollUP = true;
						scrollDOWN = false;
					}
					needRepaint = true;
				}
			}
		}

		// Sliding off the pressed area releases its key state, so the later pointerReleased finds
		// no pressed key and only clears the highlight. This cancels the tap.
		if (selectedCompId != COMP_ID_NONE) {
			if (!rectItems[selectedCompId].contains(x, y)) {
				switch (selectedCompId) {
				case COMP_ID_SETTINGS:
					Keys.keyReleased(5);
					break;
				case COMP_ID_QUIT:
					Keys.keyReleased(-7);
					break;
				default:
					Keys.keyReleased(12);
					break;
				}

			}
		} else {
			selectedCompId = COMP_ID_NONE;
			selectorCompId = selectedCompId;
			mainCanvas.repaint();
		}

	}

	@Override
	public void pointerReleased(int x, int y) {
		if (selectedCompId != COMP_ID_NONE) {
			switch (selectedCompId) {
			case COMP_ID_SETTINGS:
				if (actualScreen == SCREEN_QUIT_GAME) {
					X.quitApp();
				}
				if (Keys.isKeyPressed(5)) {
					// The tap puts back the last keyboard selection before replaying the key, so
					// the keyboard highlight comes back.
					selectedCompId = lastKeySelection;
					keyReleased(-5);
					Keys.keyReleased(5);
				}
				break;
			case COMP_ID_QUIT:
				if (Keys.isKeyPressed(-7)) {
					keyReleased(-7);
					Keys.keyReleased(-7);
				}
				break;
			default:
				activeButton = true;
				if (Keys.isKeyPressed(12)) {
					keyReleased(12);
					Keys.keyReleased(12);
				}
				break;
			}
		}
		selectedCompId = COMP_ID_NONE;
		selectorCompId = selectedCompId;
		mainCanvas.repaint();
	}

	/**
	 * Called from update on every frame of the instructions subscreen while action 1 or 2 is held.
	 * Each frame moves the text by half a font height: 10 pixels for a 20-pixel font.
	 */
	private void textMove() {
		if (Keys.isActionPressed(1)) {
			if (Resources.sysFont) {
				textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
				scrollUP = true;
				scrollDOWN = true;
			} else {
				textOffsetY -= Resources.resGFonts[Resources._GFONT_WHITE].getHeight() >> 1;
				scrollUP = true;
				scrollDOWN = true;
			}
			if (textOffsetY < 0) {
				textOffsetY = 0;
				scrollUP = false;
				scrollDOWN = true;
			}
			needRepaint = true;
		}
		// down
		else if (Keys.isActionPressed(2)) {
			// Math.max keeps the limit at 0 when the text is shorter than the viewport, so short
			// text stays at offset 0 and the down arrow is cleared.
			int maxOffsetY = Math.max(0, instruction.getTextHeight() - rectText.height);
			if (Resources.sysFont) {
				textOffsetY += Font.getDefaultFont().getHeight() >> 1;
				scrollUP = true;
				scrollDOWN = true;

			} else {
				textOffsetY += Resources.resGFonts[Resources._GFONT_WHITE].getHeight() >> 1;
				scrollUP = true;
				scrollDOWN = true;
			}
			if (textOffsetY > maxOffsetY) {
				textOffsetY = maxOffsetY;
				scrollUP = true;
				scrollDOWN = false;
			}
			needRepaint = true;
		}
	}
}
