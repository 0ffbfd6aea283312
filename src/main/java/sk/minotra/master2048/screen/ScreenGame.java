/*
 * Runs the in-game screen of a 4x4 number-merging game as a small state machine held in status:
 * live play, an in-game menu, a scrolling instructions page, a controls tutorial, a restart
 * prompt, a quit prompt and a result dialog. beforeShow loads shared graphics and fonts, lays out
 * every rectangle from screen and sprite sizes, prepares the texts and restarts the shared game in
 * RMSObjects.game. update drives the game and moves between states, and paint draws the board
 * first and then the overlay for the current state. Keys are handled on release. Touches in play
 * go to the game, and other touches are hit-tested against rectItems and turned into synthetic key
 * codes that pointerReleased sends back through keyReleased. Best scores are read from and written
 * to RMS stores shared through RMSObjects.
 */
package sk.minotra.master2048.screen;

import android.graphics.Bitmap;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.master2048.Game;
import sk.minotra.master2048.MainCanvas;
import sk.minotra.master2048.RMSObjects;
import sk.minotra.master2048.Resources;
import sk.minotra.master2048.Settings;
import sk.minotra.master2048.SoundSettings;
import sk.minotra.master2048.Sounds;
import sk.minotra.master2048.powV2.PowV2ScoreItem;
import sk.minotra.master2048.text.PreparedText;
import sk.minotra.master2048.util.Keys;
import sk.minotra.master2048.util.Rectangle;

public class ScreenGame implements IScreen{

	/**
	 * Values of status. paint, update, keyReleased, paintFK and existComponentInState each switch
	 * on them, so a new state must be handled in all of them.
	 */
	private static final int STATUS_GAME=0;
	private static final int STATUS_INGAMEMENU=1;
	private static final int STATUS_RESULTDIALOG=2;
	private static final int STATUS_INSTRUCTIONS=3;
	private static final int STATUS_TUTORIAL=4;
	private static final int STATUS_RESTARTSCREEN=5;
	private static final int STATUS_REALLY_QUIT=6;
	
	 /**
	  * Indexes into rectItems for hit-testing and button drawing. COMP_ID_RESUME, COMP_ID_ARR_UP
	  * and COMP_ID_ARR_DOWN are never given a rectangle, so their slots stay null.
	  */
	 private static final int COMP_ID_HINT = 0;
	    private static final int COMP_ID_MENU = 1;
	    private static final int COMP_ID_RESUME = 2;
	    private static final int COMP_ID_RESTART = 3;
	    private static final int COMP_ID_SOUNDS = 4;
	    private static final int COMP_ID_MAINMENU = 5;
	    private static final int COMP_ID_INSTRUCTION = 6;
	    private static final int COMP_ID_ARR_UP=7;
	    private static final int COMP_ID_ARR_DOWN=8;

	    /**
	     * Both arrays below are sized by TOTAL_COMP_IDS. The _TXT ids use their own numbering from
	     * 0, separate from the COMP_ID_ values.
	     */
	    private static final int TOTAL_COMP_IDS = 9;
	    private static final int TOTAL_COMP_IDS_TXT = 9;
	    
	    /**
	     * Indexes into rectItems_TXT, the label boxes placed to the right of each menu button's
	     * icon.
	     */
	    private static final int COMP_ID_RESTART_TXT = 0;
	    private static final int COMP_ID_SOUNDS_TXT = 1;
	    private static final int COMP_ID_MAINMENU_TXT = 2;
	    private static final int COMP_ID_INSTRUCTION_TXT = 3;
	    
	
	/**
	 * Current screen state, one of the STATUS_ constants. The constructor sets it first, and
	 * startAnimation changes it later.
	 */
	private int status;
	private Image _background;
	private Image _gameLogo;
	private Image _alpha;
	private Image _topSubMenu;
	private Sprite _activeButton;
	private Sprite _inActiveButton;
	private Sprite _dialog;
	private Sprite _icons;
	private Image _tutorialControls;
	private Image _tutorialHand;
	private Image _score;
	private Image _scoreBest;
	
	/**
	 * Static, so every ScreenGame instance shares the canvas size last read by initDimensions.
	 */
	private static int _WIDTH;
	private static int _HEIGHT;
	private  Rectangle _rectTouchControls;
	private static int _totalRowTiles;
	private static int _totalColTiles;

	private static PreparedText menuItem;
	private static PreparedText menuItem_black;
	private static PreparedText instruction;
	private static PreparedText bestScore;
	private static PreparedText actualScore;
	/**
	 * Scroll position of the instruction text in pixels. It is clamped between 0 and the text
	 * height minus the visible box, and it is reset to 0 when leaving the instructions.
	 */
	PreparedText navigationKeysBB;
	/**
	 * In the result dialog this is -1 when no new top score was reached. Otherwise update steps it
	 * through 0..9 and repaints on each step.
	 */
	private int icount;
	
	private Rectangle rectPanel;
	private Rectangle rectText;
	private Rectangle rectBB_MENU;
	private Rectangle rectBB_BACK;
	private Rectangle rectTopLittle;
	private Rectangle rectTopLittleTXT;
	private Rectangle rectBestScore;
	private Rectangle rectTopBig;
	private Rectangle rectGameArea;
	private Rectangle rectTitle;
	private Rectangle rectScore;
	private Rectangle rectBest;
	
	private Rectangle rectActual;
	private Rectangle[] rectItems_TXT = new Rectangle[TOTAL_COMP_IDS];
	/**
	 * Entries never assigned in calculatePositions stay null, which is why pointerPressed checks
	 * each entry for null before calling contains.
	 */
	private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	
	private int selectedCompId;
	private MainCanvas mainCanvas;
	private int textOffsetY;
	private int interruption = 0;
	/**
	 * Flags that choose which scroll arrows paintArrows draws: scrollUP for the top arrow and
	 * scrollDOWN for the bottom arrow. The starting values match an offset of 0 at the top of the
	 * text.
	 */
	private boolean scrollUP = false;
	private boolean scrollDOWN = true;
	private boolean needRepaint;
	int bestScoreSave=0;
	private int scoresCount=0;
	private int gameMode;
	int _finalHeight;
	int lvl=0;
	int checkButton=2;
	int checkButton2=2;
	
	private Image _numbers_bg;
	private Sprite _numbers;

	/**
	 * The images and sprites that beforeShow loads and afterHide frees. Every resImgs index read in
	 * initImages must be in the image list.
	 */
	private static final int[] IMAGE_IDS = { Resources._IMG_MENU_LOGO, Resources._IMG_SUBMENU_TOP,
			Resources._IMG_BG, Resources._IMG_SCORE_LBL, Resources._IMG_BEST_SCORE, Resources._IMG_CONTROLS_KEYS,
			Resources._IMG_CONTROLS_TOUCH, Resources._IMG_NUMBERS_BG, Resources._IMG_MENU_TOP,
			Resources._IMG_BLACK_ALPHA, Resources._IMG_TUTORIAL_HAND };
	private static final int[] SPRITE_IDS = { Resources._SPR_GAME_NUMBERS, Resources._SPR_BUTTONS_ON,
			Resources._SPR_BUTTONS_OFF, Resources._SPR_DIALOG_BG, Resources._SPR_ICONS };
	
	/**
	 * The tutorial flag picks the first state, so a tutorial start shows the controls overlay
	 * until a touch release or the key that isFKRightCode accepts moves it to STATUS_GAME. Layout
	 * is not done here because sprites are loaded only in beforeShow.
	 */
	public ScreenGame(MainCanvas _mainCanvas, boolean tutorial) {
		this.mainCanvas = _mainCanvas;
		initDimensions();
		if(tutorial)
			status=STATUS_TUTORIAL;
		else
		status=STATUS_GAME;
		
		
	
	}

	/**
	 * The order matters: initImages and initSprites read the resource arrays filled by the loads
	 * above, calculatePositions needs those sprite and image sizes, prepareTxt wraps text to
	 * rectText from calculatePositions, and restartGame needs rectGameArea.
	 */
	public void beforeShow() {
	
		Resources.loadImages(IMAGE_IDS);

		Resources.loadSprites(SPRITE_IDS);

		int[] f_imageSet = { Resources._GFONT_WHITE, Resources._GFONT_DARK, Resources._GFONT_SCORE };
		Resources.loadGFonts(f_imageSet);
		
		

		initImages();
		initSprites();
		calculatePositions();
		prepareTxt();
		
		
		
		// new game
		RMSObjects.game.restartGame(rectGameArea);
		

	}

	/**
	 * Drops this screen's references first and then releases the same image and sprite id lists
	 * and the three fonts that beforeShow loaded.
	 */
	public void afterHide() {

		// free sprites and images
		freeGraphics();
		// free Images
		Resources.freeImages(IMAGE_IDS);
		
		Resources.freeSprites(SPRITE_IDS);

		// free fonts
		Resources.freeGFont(Resources._GFONT_WHITE);
		Resources.freeGFont(Resources._GFONT_DARK);
		Resources.freeGFont(Resources._GFONT_SCORE);

		
		
	}

	private void initDimensions() {
		_WIDTH = mainCanvas.getWidth();
		_HEIGHT = mainCanvas.getHeight();
	}

	/**
	 * Takes references from Resources.resImgs, so each index read here must be in IMAGE_IDS or the
	 * slot will not have been loaded.
	 */
	private void initImages() {
		
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		
		this._background = Resources.resImgs[Resources._IMG_BG];
		this._gameLogo = Resources.resImgs[Resources._IMG_MENU_LOGO];
		this._alpha = Resources.resImgs[Resources._IMG_BLACK_ALPHA];
		this._numbers_bg=Resources.resImgs[Resources._IMG_NUMBERS_BG];
		this._score=Resources.resImgs[Resources._IMG_SCORE_LBL];
		this._scoreBest=Resources.resImgs[Resources._IMG_BEST_SCORE];
		this._topSubMenu=Resources.resImgs[Resources._IMG_SUBMENU_TOP];
		this._tutorialControls = Resources.resImgs[Resources._IMG_CONTROLS_KEYS];

	
	}

	private void initSprites() {		
		this._activeButton=Resources.resSprs[Resources._SPR_BUTTONS_ON];
		this._inActiveButton=Resources.resSprs[Resources._SPR_BUTTONS_OFF];
		this._dialog=Resources.resSprs[Resources._SPR_DIALOG_BG];		
		this._icons=Resources.resSprs[Resources._SPR_ICONS];
		this._numbers=Resources.resSprs[Resources._SPR_GAME_NUMBERS];
	}

	/**
	 * Loads the main text table before any PreparedText is built. The PreparedText objects are
	 * static, so a later ScreenGame replaces them for all instances.
	 */
	public void initTxt() {
		Resources.loadText(Resources.TEXT_MAIN);
		menuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
		menuItem_black = new PreparedText(Resources.resGFonts[Resources._GFONT_DARK]);
		instruction = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
		menuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
		bestScore=new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
		actualScore=new PreparedText(Resources.resGFonts[Resources._GFONT_SCORE]);
		navigationKeysBB=new PreparedText(Resources.resGFonts[Resources._GFONT_WHITE]);
	}

	private void freeGraphics() {
		// free images
		this._background = null;
		this._gameLogo = null;
		this._alpha = null;
		this._activeButton = null;
		this._inActiveButton = null;
		this._dialog = null;
		this._icons=null;
		this._tutorialControls=null;
		this._tutorialHand=null;
		this._score=null;
		this._scoreBest=null;
		this._topSubMenu=null;

	}

	/**
	 * Builds the instruction page: the instruction text, a blank line, then the touch-control text
	 * and eight more line breaks, all wrapped to rectText.width. This needs rectText, so it must
	 * run after calculatePositions.
	 */
	private void prepareTxt()
	{ 
		
	initTxt();
	// The trailing newlines give extra blank lines at the end, which add to getTextHeight and so
	// to the scroll range.
	String controls=Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1)+"\n\n\n\n"+"\n\n\n\n";
	instruction.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS)+"\n\n"+controls,rectText.width);
	instruction.setLineHeightCorrection(-2);
	loadBestScore();
	
	
	}
	
	int _off;
	boolean resumePending=false;
	boolean inter=false;
	boolean check=false;
	int cycle=25;
	/**
	 * Opens the best-score store and creates it if loading fails. With no stored scores bestScoreSave
	 * stays 0. Otherwise element 0 is taken as the best score.
	 */
	private void loadBestScore()
	{
		
			RMSObjects.createRMSConnect( RMSObjects.RMS_BEST_SCORE );

			if( ! RMSObjects.rmsConnects[ RMSObjects.RMS_BEST_SCORE ].load() )
			{
				RMSObjects.rmsConnects[ RMSObjects.RMS_BEST_SCORE ].create();
			}
			
			// Scores are stored under game id 0, the same powGameId that saveBestScore writes.
			Vector scores= RMSObjects.bestScores.getScoresForGame( 0 );	
	
			 if( scores != null )
			 {
				 scoresCount=scores.size();
			 }
			
			 // scoresCount is a field, so it keeps its last value when getScoresForGame returns
			 // null.
			 if( scoresCount > 0 )
			 {
				 PowV2ScoreItem scoreItem=(PowV2ScoreItem)scores.elementAt( 0 );	
				 bestScoreSave=scoreItem.scoreValue;			
			 }	
		
	}
	
	/**
	 * Writes a record only when the current score beats bestScoreSave. It inserts the item at
	 * position 0, creates the best-score store if it does not exist, then saves it. bestScoreSave
	 * in memory is not changed here.
	 */
	private void saveBestScore() {
		PowV2ScoreItem scoreItem = new PowV2ScoreItem();

		scoreItem.powGameId = 0;
		scoreItem.scorePos = 0;
		scoreItem.userName = "0";

		if (RMSObjects.game.getScore()>bestScoreSave) {
			scoreItem.scoreValue = RMSObjects.game.getScore();
			RMSObjects.bestScores.userName = Integer.toString(0);

			// add score to best scores
			RMSObjects.bestScores.insertScoreItem(
					scoreItem, 0);

			if (!RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE]
					.isExist())
				RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE]
						.create();
			RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE]
					.save();
		}


	}
	
	public void beforeInterruption() {
		
		// Play is paused into the in-game menu, so after the interruption the player comes back to
		// a menu and not to a running board.
		if(status==STATUS_GAME)	
			setGameMenuStatus();
		
		// resumePending makes the next cycle rollover in update send a synthetic release and restart
		// game music. That music restart happens only if sound is on and no interruption is in
		// progress.
		resumePending=true;
		inter=true;
		// check stores whether sound was on before Stop is called.
		check=MainCanvas.soundManager.IsSoundOn();
		MainCanvas.soundManager.Stop();
		MainCanvas.playMusic=25;
	}
	
	/**
	 * Only re-arms resumePending. Music is restarted by update at the next resumePending check,
	 * and only if mainCanvas.interruptionIn is false by then.
	 */
	public void afterInterruption() {

		MainCanvas.soundManager.Stop();
		resumePending=true;

	}
	
	/**
	 * Derives all layout from screen size and sprite sizes. For example, with a width of 480 and a
	 * dialog tile width of 32, _windowWidth is 240 and 240 % 32 = 16, so the panel is inset 16 px
	 * per side. With a width of 512, 256 % 32 = 0, so the inset becomes a full tile of 32.
	 */
	private void calculatePositions() {
		int _windowWidth = _WIDTH >> 1;
		int _offsetX = 0;
		int _offsetTopY = 0;
		int _offsetBottomY = 0;
		// This local shadows the field of the same name. The trimmed value is copied into the
		// field below so that calculateWindowTiles can read it.
		int _finalHeight;

		if (_windowWidth % _dialog.getWidth() > 0) {
			_offsetX = _windowWidth % _dialog.getWidth();
		} else {
			_offsetX = _dialog.getWidth();
			
		}

		// The top offset is one button height plus one dialog tile. The bottom offset is one icon
		// height, which reserves the strip for the corner icons.
		_offsetTopY += _activeButton.getHeight() + _dialog.getWidth();
		_offsetBottomY += _icons.getHeight();

		_finalHeight = _HEIGHT - _offsetTopY - _offsetBottomY;

		// calculate dialog area for menu
		int itemHeight;
		int itemWidth;

		itemHeight = _activeButton.getHeight();
		itemWidth = _activeButton.getWidth();

		int posX = (_WIDTH - itemWidth) >> 1;
		int posY = ((_HEIGHT) >> 1) - (itemHeight << 1);
		// Covers the whole screen except the bottom icon strip. While in play, touches inside it
		// go to the game, so only the bottom strip reaches the corner buttons.
		this._rectTouchControls = new Rectangle( 0, 0,
				_WIDTH ,_HEIGHT-_icons.getHeight());

		// Trims the panel height down to a whole number of square tiles. For example, 700 with 32
		// px tiles gives 700 % 32 = 28, so the height becomes 672, or 21 rows.
		if (_finalHeight % _dialog.getWidth() != 0) {
			_finalHeight -= _finalHeight % _dialog.getWidth();
		}

		this._finalHeight = _finalHeight;
		this._off = _offsetX;

		rectPanel = new Rectangle(_offsetX, _offsetTopY, _WIDTH - (_offsetX<<1), _finalHeight);
		// The board is a 4x4 square of number-background cells centred on the canvas. With 100 px
		// cells on a 480-wide screen, the board is 400 px wide and xPos = (480 - 400) / 2 = 40.
		int xPos=(MainCanvas.WIDTH-_numbers_bg.getWidth()*4)>>1;
		int yPos=(MainCanvas.HEIGHT-_numbers_bg.getWidth()*4)>>1;
		rectGameArea=new Rectangle(xPos,yPos,_numbers_bg.getWidth()*4,_numbers_bg.getWidth()*4);
		
		// Both score boxes span the width less one icon height and end just above the board,
		// leaving room for the score label image drawn at their bottom edge.
		rectScore=new Rectangle(_icons.getHeight()>>1, 0, mainCanvas.getWidth()-_icons.getHeight(), yPos-(_score.getHeight()));
		rectBestScore=new Rectangle(_icons.getHeight()>>1,0, mainCanvas.getWidth()-_icons.getHeight(), yPos-(_score.getHeight()));
		
		
		// The text box sits inside the panel, inset half a tile on each side, starting one icon
		// height below the panel top, with one icon height removed at the top and at the bottom.
		rectText = new Rectangle((_dialog.getWidth() >> 1) + (_offsetX),
				_icons.getHeight() + (_offsetTopY),
				_WIDTH - (_offsetX<<1) - (_dialog.getWidth() >> 1) - (_dialog.getWidth() >> 1),
				_finalHeight - (_icons.getHeight() << 1));

		posX = (_WIDTH - _activeButton.getWidth()) >> 1;
		posY = rectPanel.getTop() + itemHeight;

		
		// Centres four menu rows below the logo, each row taking itemHeight plus a tenth of it
		// (integer division). For example, itemHeight 60 gives a step of 66, and with HEIGHT 800
		// and a 200 px logo, posY = 200 + (800 - 200 - 264) / 2 = 368.
		posY = _gameLogo.getHeight()+ ((_HEIGHT - _gameLogo.getHeight() - ((itemHeight / 10 + itemHeight) * 4)) >> 1); //pre 4 polozky

		
		// dialogove okno
		rectItems[COMP_ID_RESTART] = new Rectangle(posX, posY, itemWidth,
				itemHeight);
		posY += itemHeight / 10 + itemHeight;

		
		// dialogove okno
		rectItems[COMP_ID_SOUNDS] = new Rectangle(posX, posY, itemWidth,
				itemHeight);
		posY += itemHeight / 10 + itemHeight;
		
		//instruction
		rectItems[COMP_ID_INSTRUCTION] = new Rectangle(posX, posY, itemWidth,
				itemHeight);
		posY += itemHeight / 10 + itemHeight;
		
		// dialogove okno
		rectItems[COMP_ID_MAINMENU] = new Rectangle(posX, posY, itemWidth,
				itemHeight);
		
		
		/* MENU IN GAME */
		// tlacidla control navigation
				
		rectItems[COMP_ID_HINT] = new Rectangle(0, MainCanvas.HEIGHT-_icons.getHeight(), _icons.getWidth(),_icons.getHeight());

		// The two corner hit boxes match where paintFK draws its icons: left-bottom for
		// COMP_ID_HINT and right-bottom for COMP_ID_MENU.
		rectItems[COMP_ID_MENU] = new Rectangle(
				MainCanvas.WIDTH - _icons.getWidth(), MainCanvas.HEIGHT-_icons.getHeight(), _icons.getWidth(),_icons.getHeight());
		
		
		// Same start as the buttons, so each label lines up vertically with its button. The labels
		// are shifted right by 1.25 icon widths to clear the icon, for example 80 px for a 64 px
		// icon.
		posY = _gameLogo.getHeight()+ ((_HEIGHT - _gameLogo.getHeight() - (((itemHeight / 10 + itemHeight)) * 4)) >> 1); //pre 4 polozky
		
		//text
		rectItems_TXT[COMP_ID_RESTART_TXT] = new Rectangle(_icons.getWidth()+(_icons.getWidth()>>2)+posX, posY, itemWidth,
				itemHeight);
		posY += itemHeight / 10 + itemHeight;
		
		// dialogove okno
		rectItems_TXT[COMP_ID_SOUNDS_TXT] = new Rectangle(_icons.getWidth()+(_icons.getWidth()>>2)+posX, posY, itemWidth,
				itemHeight);
		posY += itemHeight / 10 + itemHeight;
		
		//instruction
		rectItems_TXT[COMP_ID_INSTRUCTION_TXT] = new Rectangle(_icons.getWidth()+(_icons.getWidth()>>2)+posX, posY, itemWidth,
				itemHeight);
		posY += itemHeight / 10 + itemHeight;
		
		// dialogove okno
		rectItems_TXT[COMP_ID_MAINMENU_TXT] = new Rectangle(_icons.getWidth()+(_icons.getWidth()>>2)+posX, posY, itemWidth,
				itemHeight);
		
		
		
		// Must run after _off and _finalHeight are set above.
		calculateWindowTiles();

		rectBB_BACK = new Rectangle(0, MainCanvas.HEIGHT-itemHeight, _WIDTH -_icons.getWidth(), itemHeight);
		rectBB_MENU = new Rectangle(_icons.getWidth(),MainCanvas.HEIGHT-itemHeight, _WIDTH, itemHeight);
		// Header slot for the instructions and tutorial titles, centred horizontally at the top of
		// the screen. The TXT version is shifted right past the icon, like the menu labels.
		rectTopLittle= new Rectangle((_WIDTH>>1)-((_activeButton.getWidth()>>1)), 0, _activeButton.getWidth(), _activeButton.getHeight());
		rectTopLittleTXT= new Rectangle((_WIDTH>>1)-((_activeButton.getWidth()>>1))+(_icons.getWidth()+(_icons.getWidth()>>2)), 0, _activeButton.getWidth(), _activeButton.getHeight());
		rectTopBig= new Rectangle((_WIDTH>>1), 0, _gameLogo.getWidth(), _gameLogo.getHeight());
		
	
		
	}

	/**
	 * Counts the tiles in the centre panel for getWindowTileSprite. With a width of 480, an inset
	 * of 16 and 32 px tiles: (480 - 32) / 32 = 14 columns, and 672 / 32 = 21 rows.
	 */
	private void calculateWindowTiles() {
		_totalColTiles = ((_WIDTH - (this._off<<1)) / (_dialog.getWidth()));
		_totalRowTiles = _finalHeight / _dialog.getWidth();

	}

	public void update(long lastRunLength) {
		
		// cycle counts 25 updates between checks of resumePending.
		if(cycle>0)
		cycle--;
		else
		{
			cycle=25;
			
			if(resumePending)
			{
				// Sends a synthetic release at (1,1). In play this point lies inside
				// _rectTouchControls and goes to the game. In other states it runs the
				// selectedCompId dispatch in pointerReleased.
				pointerReleased(1, 1);
				if(!mainCanvas.interruptionIn)
					if(MainCanvas.soundManager.IsSoundOn())	
					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				resumePending=false;
			}
			
		}
		
		
		if (status==STATUS_GAME) {
			RMSObjects.game.update(lastRunLength);
				
			// A finished level and a lost game both open the result dialog. Only game over tests
			// for a new top score.
			if(RMSObjects.game.isLevelDone())
				status=STATUS_RESULTDIALOG;
			else if(RMSObjects.game.isGameOver())
			{
			status=STATUS_RESULTDIALOG;
			icount=-1;
			// Compares against the local score table, not bestScoreSave. When the score is higher,
			// icount starts at 0 so the dialog keeps repainting.
			if(getTopScore()<RMSObjects.game.getScore())
				icount=0;
			
			}
			mainCanvas.repaint();
		}	

		if(status==STATUS_RESULTDIALOG && icount>=0)
		{
			// Cycles icount through 0..9. It never returns to -1 within this state.
			icount+=1;
			icount%=10;
			mainCanvas.repaint();
		}
		
		
		if (status == STATUS_INSTRUCTIONS) {
			needRepaint = false;
			textMove();
			if (needRepaint) {
				mainCanvas.repaint();
			}
		}
		
	}

	/**
	 * Scrolls the instruction text by half a font line for each update while action 1 or action 2
	 * is held. For example, a 20 px font moves it 10 px, and with 600 px of text in a 400 px box
	 * the offset is clamped to 0..200.
	 */
	public void textMove() {

		needRepaint = false;

		
		// Action 1 moves the view toward the top of the text, so the offset decreases. At 0 only
		// the bottom arrow stays.
		if (Keys.isActionPressed(1)) { //posun nahor
			
			if(Resources.sysFont)			
				textOffsetY -= Font.getDefaultFont().getHeight() >> 1;	else
				textOffsetY -= Resources.resGFonts[Resources._GFONT_DARK].getHeight() >> 1;
			
				scrollUP = true;
				scrollDOWN = true;
				

			if (textOffsetY < 0) {
				textOffsetY = 0;
				scrollUP = false;
				scrollDOWN = true;

			}

			needRepaint = true;
		} else if (Keys.isActionPressed(2)) {//posun nadol
			
			// Text shorter than the box gives a maximum offset of 0, so the text cannot scroll.
			int maxOffsetY = Math.max(0, instruction.getTextHeight() - rectText.height);

			
			if(Resources.sysFont)			
				textOffsetY += Font.getDefaultFont().getHeight() >> 1;	else
				textOffsetY += Resources.resGFonts[Resources._GFONT_DARK].getHeight() >> 1;
			
			scrollUP = true;
			scrollDOWN = true;
				

			if (textOffsetY > maxOffsetY) {
				textOffsetY = maxOffsetY;
				scrollUP = true;
				scrollDOWN = false;
			}

			needRepaint = true;
		}

		if (needRepaint) {
			mainCanvas.repaint();
		}
	}

	/**
	 * Drawing order gives the layers: background, score header, a number background under each
	 * occupied cell, the game's own drawing, then the state overlay, and last the corner icons so
	 * that no overlay covers them.
	 */
	public void paint(Graphics g) {
		paintBackground(g);
		paintPanelTop(g);
		
		
		// world is indexed 4 by 4. Each cell background is anchored at its bottom-left corner at
		// the cell's getX and getY.
		for(int x=0;x<4;x++)
			for(int y=0; y<4; y++)
				if(RMSObjects.game.world[x][y]!=null)
				g.drawImage(_numbers_bg,RMSObjects.game.world[x][y].getX(), RMSObjects.game.world[x][y].getY(), Graphics.BOTTOM | Graphics.LEFT);
		
		RMSObjects.game.paint(g);
	
		switch (status) {
		case STATUS_GAME:
			break;
		case STATUS_TUTORIAL:
			paintPattern(g);
			paintTop(g);
			paintCenterPanel(g);
			paintTutorial(g);
			break;
		case STATUS_INSTRUCTIONS:
			paintPattern(g);
			paintTop(g);
			paintCenterPanel(g);
			paintInstructions(g);
			paintArrows(g);
			break;
		case STATUS_REALLY_QUIT:
			paintPattern(g);
			paintCenterPanel(g);
			paintTop(g);
			paintMessage(g);
			break;
		case STATUS_RESTARTSCREEN:
			paintPattern(g);
			paintCenterPanel(g);
			paintTop(g);
			paintMessage(g);
			break;
		case STATUS_INGAMEMENU:
			paintPattern(g);
			paintGameLogo(g);
			paintTop(g);
			paintMenuDialogItems(g);
			break;
		case STATUS_RESULTDIALOG:
			paintPattern(g);
			paintCenterPanel(g);
			paintTop(g);
			paintMessage(g);
			break;
		}
		
		
		paintFK(g);
		
		
	
		  
	}
	

	
	
	
	/**
	 * Draws the background image once at the top-left corner of the screen.
	 */
	public void paintBackground(Graphics g) {
		g.drawImage(_background, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		
		
	
	}	
	public void paintGameLogo(Graphics g) {
		g.drawImage(_gameLogo, rectTopBig.x, rectTopBig.y, Graphics.TOP | Graphics.BASELINE);
	}
	
	/**
	 * Rebuilds and rewraps the prompt text on every paint, because the result text includes the
	 * live score. Half the text height is passed as the drawing offset.
	 */
	private void paintMessage(Graphics g) {
		
		
		if(status==STATUS_REALLY_QUIT)
		{
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INGAME_REALLY_QUIT), rectText.width);
			menuItem.drawText(g, rectText, (menuItem.getTextHeight())>>1,	Graphics.BOTTOM | Graphics.BASELINE);
		}
		else
			if(status==STATUS_RESTARTSCREEN)
			{
				menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART_QUESTIONS), rectText.width);
				menuItem.drawText(g, rectText, (menuItem.getTextHeight())>>1,	Graphics.BOTTOM | Graphics.BASELINE);
			}
			else
			if(status==STATUS_RESULTDIALOG)
			{	
			 	 String text=Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GAMEOVER)+"\n"
			 			 +Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SCORE)+" : "+RMSObjects.game.getScore()
			 			 +"\n"+Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_GAME_OVER);

				menuItem.prepareText(text, rectText.width);
				menuItem.drawText(g, rectText, (menuItem.getTextHeight())>>1,	Graphics.BOTTOM | Graphics.BASELINE);
			}
		
			
			
		
		
	}
	
	/**
	 * Draws frame 13 at the panel top while scrollUP is set, and frame 6 at the panel bottom while
	 * scrollDOWN is set. The x position is (panel x + width) / 2 less a quarter of the icon width,
	 * because + binds more tightly than >>.
	 */
	private void paintArrows(Graphics g) {
	
	
		if(scrollDOWN && scrollUP)
		{
		_icons.setPosition((rectPanel.x+rectPanel.width>>1) - (_icons.getWidth()>>2), rectPanel.y);
		_icons.setFrame(13);
		_icons.paint(g);
		
		_icons.setPosition((rectPanel.x+rectPanel.width>>1) - (_icons.getWidth()>>2), rectPanel.y+rectPanel.height-_icons.getHeight());
		_icons.setFrame(6);
		_icons.paint(g);
		
		}
		else if(!scrollDOWN && scrollUP)
		{
		_icons.setPosition((rectPanel.x+rectPanel.width>>1) - (_icons.getWidth()>>2), rectPanel.y);
		_icons.setFrame(13);
		_icons.paint(g);			
		}
		
		if (scrollDOWN && !scrollUP)
		{
		
		_icons.setPosition((rectPanel.x+rectPanel.width>>1) - (_icons.getWidth()>>2), rectPanel.y+rectPanel.height-_icons.getHeight());
		_icons.setFrame(6);
		_icons.paint(g);					
		}
	}

	private void paintTutorial(Graphics g) {
	
	// Draws the controls image anchored at the centre point of the panel.
	g.drawImage(_tutorialControls, rectPanel.getCenterX(), rectPanel.getCenterY(), Graphics.BOTTOM | Graphics.BASELINE);
	
	
	}

	/**
	 * Draws the instruction text inside rectText, shifted by textOffsetY.
	 */
	private void paintInstructions(Graphics g) {
		instruction.drawText(g, rectText,  textOffsetY,	Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Draws the current score right-aligned and the best score left-aligned, each padded with
	 * leading zeros to seven digits. For example, 2048 has length 4, so the prefix is "000" and
	 * the text is "0002048".
	 */
	private void paintPanelTop(Graphics g) {
	
			String text=String.valueOf(RMSObjects.game.getScore());
			
			// leading zeros up to seven digits
			String addscore="0000000";
			
			if(text.length()==1)
				addscore="000000";
			if(text.length()==2)
				addscore="00000";
			if(text.length()==3)
				addscore="0000";
			if(text.length()==4)
				addscore="000";
			if(text.length()==5)
				addscore="00";
			if(text.length()==6)
				addscore="0";
			if(text.length()==7)
				addscore="";
			
			 
			
		// The padding is prepended to a fresh getScore call, not to text, so both reads must
		// return the same value within one paint.
		actualScore.prepareText(addscore+RMSObjects.game.getScore(), rectScore.width);
		actualScore.drawText(g, rectScore, 0, Graphics.BOTTOM | Graphics.RIGHT);
		g.drawImage(_score, rectScore.x+rectScore.width, rectScore.height, Graphics.BOTTOM | Graphics.RIGHT);
		
		text=String.valueOf(bestScoreSave);
		
		String s="0000000";
		
		if(text.length()==1)
			s="000000";
		if(text.length()==2)
			s="00000";
		if(text.length()==3)
			s="0000";
		if(text.length()==4)
			s="000";
		if(text.length()==5)
			s="00";
		if(text.length()==6)
			s="0";
		if(text.length()==7)
			s="";
		
	
		// The same PreparedText is reused for the best score. It is wrapped to rectScore.width,
		// which equals rectBestScore.width.
		actualScore.prepareText(s+bestScoreSave, rectScore.width);
		actualScore.drawText(g, rectBestScore, 0, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(_scoreBest, rectBestScore.x, rectBestScore.height, Graphics.BOTTOM | Graphics.LEFT);
		
	}
	
	/**
	 * Only the instructions and tutorial states get a header: the submenu bar, an icon (frame 4 or
	 * 5) and a title in the dark font. All other states draw nothing here.
	 */
	public void paintTop(Graphics g)
	{
		
		if(status==STATUS_INSTRUCTIONS)
		{
			g.drawImage(_topSubMenu, rectTopLittle.x, rectTopLittle.y , Graphics.LEFT | Graphics.TOP);
		
			_icons.setFrame(4);
			_icons.setPosition(rectTopLittle.x, rectTopLittle.y);
			_icons.paint(g);
			
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT),	rectItems_TXT[COMP_ID_RESTART_TXT].width);	
			menuItem_black.drawText(g, rectTopLittleTXT , 	0 , Graphics.BOTTOM | Graphics.LEFT);
			
			
		}	
		else 
			if(status==STATUS_TUTORIAL)
		{

			
			g.drawImage(_topSubMenu, rectTopLittle.x, rectTopLittle.y , Graphics.LEFT | Graphics.TOP);				
		
			_icons.setFrame(5);
			_icons.setPosition(rectTopLittle.x, rectTopLittle.y);
			_icons.paint(g);
			
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTR_TITLE),	rectItems_TXT[COMP_ID_RESTART_TXT].width);	
			menuItem_black.drawText(g, rectTopLittleTXT , 	0 , Graphics.BOTTOM | Graphics.LEFT);
			
		}
		
	}

	/**
	 * Draws the bottom corner icons that match the touch hit boxes. The icon frame shows what each
	 * corner does in the current state, and the y position uses the icon width, which matches the
	 * height for square icons.
	 */
	private void paintFK(Graphics g)
	{
		
		if(status==STATUS_GAME)
		{
			_icons.setFrame(3);
			_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			
			_icons.setFrame(2);
			_icons.setPosition(0, mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			
		}
		else if(status==STATUS_TUTORIAL)
		{
			_icons.setFrame(1);
			_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
		}
		else if(status==STATUS_INGAMEMENU)
		{
			_icons.setFrame(1);
			_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			
		}
		else if(status==STATUS_INSTRUCTIONS)
		{
			_icons.setFrame(1);
			_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);		
		}
		else if(status==STATUS_RESTARTSCREEN)
		{
			_icons.setFrame(11);
			_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			_icons.setFrame(12);
			_icons.setPosition(0, mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			
		}
		else if(status==STATUS_REALLY_QUIT)
		{
			_icons.setFrame(11);
			_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			_icons.setFrame(12);
			_icons.setPosition(0, mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);			
		}
		else if(status==STATUS_RESULTDIALOG)
		{
			if(RMSObjects.game.isGameOver())
			{
			_icons.setFrame(11);
			_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			_icons.setFrame(12);
			_icons.setPosition(0, mainCanvas.getHeight()-_icons.getWidth());
			_icons.paint(g);
			
			}
			else
			{
				_icons.setFrame(11);
				_icons.setPosition(mainCanvas.getWidth()-_icons.getWidth(), mainCanvas.getHeight()-_icons.getWidth());
				_icons.paint(g);
				_icons.setFrame(12);
				_icons.setPosition(0, mainCanvas.getHeight()-_icons.getWidth());
				_icons.paint(g);	
			}
		}
		
	}
	
	/**
	 * Tiles the translucent overlay over the whole screen. For example, a 32 px tile on a 480x800
	 * screen is drawn 15 x 25 times.
	 */
	public void paintPattern(Graphics g) {
		for (int x = 0; x < _WIDTH; x += _alpha.getWidth()) {
			for (int y = 0; y < _HEIGHT; y += _alpha.getHeight()) {
				g.drawImage(_alpha, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Lays the panel out as a grid of square tiles, stepping both x and y by the tile width. Tile
	 * indices restart at 0 for each column, and getWindowTileSprite picks the corner, edge or fill
	 * frame for each tile.
	 */
	public void paintCenterPanel(Graphics g) {	
		
		int _actualTileX=0;
		int _actualTileY=0;
		
		for (int x = rectPanel.x; x < rectPanel.x + rectPanel.width; x += _dialog.getWidth()) {
			for (int y = rectPanel.y; y < rectPanel.y + rectPanel.height; y += _dialog.getWidth()) {
				_dialog.setFrame(getWindowTileSprite(_actualTileX, _actualTileY));
				_dialog.setPosition(x, y);
				_dialog.paint(g);
				
				_actualTileY++;
			}
			_actualTileY = 0;
			_actualTileX++;
			
		}

			
	}
	
	/**
	 * Maps a tile position to a nine-slice frame: 0, 2, 6 and 8 are the corners, 1 and 7 the top
	 * and bottom edges, 3 and 5 the left and right edges, and 4 the inside. For example, with 14
	 * columns and 21 rows, (13,0) gives 2 and (5,20) gives 7.
	 */
	private int getWindowTileSprite(int _x, int _y) {
		if (_y == 0 && _x == 0)
			return 0;
		else if (_y == 0 && _x < _totalColTiles - 1 && _x > 0)
			return 1;
		else if (_y == 0 && _x == _totalColTiles - 1)
			return 2;
		else if (_y == _totalRowTiles - 1 && _x == 0)
			return 6;
		else if (_x == 0 && _y < _totalRowTiles - 1 && _y > 0)
			return 3;
		else if ((_x == _totalColTiles - 1) && _y < _totalRowTiles - 1
				&& _y > 0)
			return 5;
		else if (_y == _totalRowTiles - 1 && _x < _totalColTiles - 1
				&& _x > 0)
			return 7;
		else if (_y == _totalRowTiles - 1 && _x == _totalColTiles - 1)
			return 8;
		else
			return 4;
	}

	
	
	
	/**
	 * The selected item is drawn with the active button sprite and the dark font, and the others
	 * with the inactive sprite and the white font. The sound row shows the on or off text from the
	 * current sound state.
	 */
	private void paintMenuDialogItems(Graphics g) {

		
		if (selectedCompId == COMP_ID_RESTART) {

			paintButton(g, selectedCompId, 0, true);	
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), rectItems_TXT[COMP_ID_RESTART_TXT].width);	
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_RESTART_TXT] , 0, Graphics.BOTTOM | Graphics.LEFT);
		} else {

			paintButton(g, COMP_ID_RESTART, 0, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), rectItems_TXT[COMP_ID_RESTART_TXT].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_RESTART_TXT] , 0, Graphics.BOTTOM | Graphics.LEFT);		
		}
		
		if (selectedCompId == COMP_ID_INSTRUCTION) {
			paintButton(g, selectedCompId, 1, true);	
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems_TXT[COMP_ID_INSTRUCTION_TXT].width);	
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_INSTRUCTION_TXT] , 0, Graphics.BOTTOM | Graphics.LEFT);
		} else {

			paintButton(g, COMP_ID_INSTRUCTION, 1, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems_TXT[COMP_ID_INSTRUCTION_TXT].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_INSTRUCTION_TXT] , 0, Graphics.BOTTOM | Graphics.LEFT);		
		}

		if (selectedCompId == COMP_ID_SOUNDS) {
			paintButton(g, selectedCompId, 1, true);			
			menuItem_black.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON)
					: Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems_TXT[COMP_ID_SOUNDS_TXT].width);
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
				
		} else {
			paintButton(g, COMP_ID_SOUNDS, 1, false);
			menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON)
					: Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems_TXT[COMP_ID_SOUNDS_TXT].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
			
		}

		if (selectedCompId == COMP_ID_MAINMENU) {
			paintButton(g, selectedCompId, 2, true);				
			menuItem_black.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), rectItems_TXT[COMP_ID_MAINMENU_TXT].width);
			menuItem_black.drawText(g, rectItems_TXT[COMP_ID_MAINMENU_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		} else {
			paintButton(g, COMP_ID_MAINMENU, 2, false);		
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), rectItems_TXT[COMP_ID_MAINMENU_TXT].width);
			menuItem.drawText(g, rectItems_TXT[COMP_ID_MAINMENU_TXT], 0, Graphics.BOTTOM | Graphics.LEFT);
		}
	
	
	}

	
	
	/**
	 * Draws the button background frame at the item's rectangle, then its icon on top at the same
	 * top-left corner.
	 */
	private void paintButton(Graphics g, int _type, int frame, boolean active) {
		
		if(active){
		_activeButton.setFrame(frame);
		_activeButton.setPosition(rectItems[_type].x, rectItems[_type].y);
		_activeButton.paint(g);
		}
		else
		{
		_inActiveButton.setFrame(frame);
		_inActiveButton.setPosition(rectItems[_type].x, rectItems[_type].y);
		_inActiveButton.paint(g);			
		}
		paintButtonLogo(g, _type);
	}

	private void paintButtonLogo(Graphics g, int _type) {

		switch (_type) {
		case COMP_ID_RESTART:
				_icons.setFrame(2);
			
			break;
		case COMP_ID_SOUNDS:
			// The sound icon shows frame 8 when sound is on and frame 9 when it is off, so it
			// changes as soon as the sound state is toggled.
			_icons.setFrame(MainCanvas.soundManager.IsSoundOn() ? 8 : 9);
			break;
		case COMP_ID_INSTRUCTION:
			_icons.setFrame(4);
			break;
		case COMP_ID_MAINMENU:
			_icons.setFrame(3);
			break;
		}

		_icons.setPosition(rectItems[_type].x, rectItems[_type].y);
		_icons.paint(g);
	}
	
	/**
	 * Returns the first entry of the local score table for game 0, or 0 when the table is null or
	 * empty. update uses it to decide whether the result dialog shows a new top score.
	 */
	private int getTopScore()
	 {
		 Vector scores=RMSObjects.localScores.getScoresForGame(0);
		 int topScore=0;
		 int scoresCount=0;
	
		 if( scores != null )
		 {
			 scoresCount=scores.size();
		 }
		 
		 if( scoresCount > 0 )
		 {
			 PowV2ScoreItem scoreItem=(PowV2ScoreItem) scores.elementAt( 0 );
			 topScore=scoreItem.scoreValue;
		 }

		 return topScore;	 
	 }
	
	/**
	 * Switches state immediately by assigning status. Callers pass STATUS_ constants as
	 * nextScreen.
	 */
	public void startAnimation(boolean changeSequence, int nextScreen) {
		
		this.status=nextScreen;

		

	}

	
	

	/**
	 * Presses are not handled; every key action is taken in keyReleased.
	 */
	public void keyPressed(int keyCode) {

		

		
		
		
	}
	
/**
 * Dispatches a released key by state and then repaints in every case. Touch input reaches here
 * too, through the synthetic codes that pointerReleased forwards.
 */
public void keyReleased(int keyCode) {
	
	
	 switch(status)
	 {
	 case STATUS_GAME:
		 if (Keys.isFKRightCode(keyCode))
			 setGameMenuStatus();
		 // This is a separate if, not part of the chain above. The direction checks below run only
		 // when the key is not the one isFKLeftCode accepts.
		 if (Keys.isFKLeftCode(keyCode) )
			 {
			 startAnimation( true, STATUS_RESTARTSCREEN);
			 
			 selectedCompId=COMP_ID_RESTART;
			 mainCanvas.repaint();
			}	
		 
		 else if(keyCode==8 || keyCode==10 || keyCode==16 || keyCode==14)
		 {	 
		 
		 }	else if(Keys.isActionGeneratedByKey(3, keyCode))
		 {
			 RMSObjects.game.numbersLeft();
		 }	else if(Keys.isActionGeneratedByKey(4, keyCode))
		 {
			 RMSObjects.game.numbersRight();
		 }	else if(Keys.isActionGeneratedByKey(1, keyCode))
		 {
			 RMSObjects.game.numbersUp();
		 }	else if(Keys.isActionGeneratedByKey(2, keyCode))
		 {
			 RMSObjects.game.numbersDown();
		 }

		 
		
		 
		 break;
	 case STATUS_INGAMEMENU:
	
		if(keyCode==8 || keyCode==10 || keyCode==16 || keyCode==14){  
			
		}
		else
		keyReleasedMenuGame(keyCode);
		 break;
	 case STATUS_RESULTDIALOG:		 
		keyReleasedResult(keyCode);
		 break; 
	 case STATUS_INSTRUCTIONS: 
		 if(keyCode==8 || keyCode==10 || keyCode==16 || keyCode==14){  
				
			}else
		 {
		 if(Keys.isFKRightCode(keyCode))
		 {
			 // Leaving the instructions resets the scroll position and arrows, and selects the
			 // instructions item again.
			 startAnimation( true, STATUS_INGAMEMENU);
			 
			 textOffsetY = 0;
				scrollUP = false;
				scrollDOWN = true;
				selectedCompId=COMP_ID_INSTRUCTION;
		 }
		 }
		 break;
	 case STATUS_TUTORIAL:
		 if (Keys.isFKRightCode(keyCode))
		{
			 startAnimation( true, STATUS_GAME);
		}
		 break;
		 
	 case STATUS_RESTARTSCREEN:
		if(Keys.isFKLeftCode(keyCode))
		 {
	 			// Resets the shared move counter before the board is restarted. Either mode branch
	 			// calls restartGame with the same board rectangle.
	 			MainCanvas.moveCounter=0;
				
				if(gameMode==Game.MODE_MIXED_TIME_AND_BLOCKS || gameMode==Game.MODE_BLOCK)
				{
					RMSObjects.game.restartGame(rectGameArea);
				}
				else
					RMSObjects.game.restartGame(rectGameArea);
				
				startAnimation(true, STATUS_GAME);
				
		 }
		 else if(Keys.isFKRightCode(keyCode))
			 startAnimation( true, STATUS_INGAMEMENU);
		 
		 break;
	 case STATUS_REALLY_QUIT:
			if(Keys.isFKLeftCode(keyCode))
			 {
				// Replaces this screen with the main menu, with its play item selected, and
				// switches to menu music only when sound is on.
				mainCanvas.changeLastActiveScreen( new ScreenMenu( mainCanvas ,ScreenMenu.COMP_ID_PLAY) );
			
				if ( MainCanvas.soundManager.IsSoundOn( ) )
				 {
				 MainCanvas.soundManager.Stop( );
				 MainCanvas.soundManager.Play( Sounds.MUSIC_MENU, -1 );
				 }
			} else if(Keys.isFKRightCode(keyCode))
				startAnimation( true, STATUS_INGAMEMENU);
			
			 
			 break;
	 }
	 
	 mainCanvas.repaint();
	 
	}

/**
 * Opens the in-game menu with restart selected. Both the key that isFKRightCode accepts during
 * play and an interruption use this path.
 */
private void setGameMenuStatus() {
	startAnimation( true, STATUS_INGAMEMENU );
	
	selectedCompId=COMP_ID_RESTART;
}

/**
 * Action 2 moves the selection down and action 1 moves it up, wrapping around through restart,
 * sounds, instructions and main menu. Action 5 activates the selected item. When selectedCompId is
 * none of these four, the switch does nothing.
 */
private void keyReleasedMenuGame(int keyCode)
 {
	switch(selectedCompId)
	{
		case COMP_ID_SOUNDS:
			if( Keys.isActionGeneratedByKey( 1, keyCode ) )
			{			
				selectedCompId=COMP_ID_RESTART;
			} else if(Keys.isActionGeneratedByKey(2, keyCode))
			{
				selectedCompId=COMP_ID_INSTRUCTION;
			} else if( Keys.isActionGeneratedByKey( 5, keyCode ) )
			{
				// Toggling here sets the sound manager and Settings.musicOn, while the touch path
				// in pointerPressed saves the choice through SoundSettings.
				if( MainCanvas.soundManager.IsSoundOn() )
				{
					MainCanvas.soundManager.SetSoundOn(false);
					Settings.musicOn=false;
					MainCanvas.soundManager.Stop();
				}
				else
				{
					MainCanvas.soundManager.SetSoundOn(true);
					Settings.musicOn=true;
					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}
			}
			break;
		case COMP_ID_INSTRUCTION:
			if( Keys.isActionGeneratedByKey( 1, keyCode ) )
			{
				selectedCompId=COMP_ID_SOUNDS;
			}
			else if(Keys.isActionGeneratedByKey( 2, keyCode ))
			{
				selectedCompId=COMP_ID_MAINMENU;	
			}
			
			else if( Keys.isActionGeneratedByKey( 5, keyCode ) )
			{
				startAnimation( true, STATUS_INSTRUCTIONS );
			
			}	
			break;
		case COMP_ID_RESTART:
			if( Keys.isActionGeneratedByKey( 2, keyCode ))
			{
				selectedCompId=COMP_ID_SOUNDS;
			} else if( Keys.isActionGeneratedByKey( 1,keyCode ) )
			{
				selectedCompId=COMP_ID_MAINMENU;
			} else if( Keys.isActionGeneratedByKey( 5, keyCode ) )
			{
		
				startAnimation( true, STATUS_RESTARTSCREEN );
				mainCanvas.repaint();
			}			
			break;
		case COMP_ID_MAINMENU:
			if( Keys.isActionGeneratedByKey( 1, keyCode ) )
			{
				selectedCompId=COMP_ID_INSTRUCTION;
			} 
			else if( Keys.isActionGeneratedByKey( 2, keyCode ))
			{
				selectedCompId=COMP_ID_RESTART;
			} else if( Keys.isActionGeneratedByKey( 5, keyCode ) )
			{		
				startAnimation( true, STATUS_REALLY_QUIT );
			}			
			break;
	}
	
	
	
	
	// Checked after the switch, so the key that isFKRightCode accepts returns to play whichever
	// item is selected.
	if( Keys.isFKRightCode( keyCode ) )
	{
		startAnimation( true, STATUS_GAME );
	}
	
 }

/**
 * Only the key that isFKLeftCode accepts is handled. It saves a better score before leaving for
 * the main menu, stops the game sound and starts menu music when sound is on.
 */
private void keyReleasedResult(int keyCode)
{
		
		if(Keys.isFKLeftCode(keyCode))
		{
		saveBestScore();	
			
		mainCanvas.changeLastActiveScreen( new ScreenMenu( mainCanvas ,ScreenMenu.COMP_ID_PLAY) );
		MainCanvas.soundManager.Stop( );
		if ( MainCanvas.soundManager.IsSoundOn( ) )
		 {
			 MainCanvas.soundManager.Play( Sounds.MUSIC_MENU, -1 );
		 }
		}
}

/**
 * Press position, kept for pointerDragged, which compares each drag point against it.
 */
int posX=0;
int posY=0;

/**
 * During play, touches inside _rectTouchControls go straight to the game. Any other touch is
 * hit-tested against the items that exist in the current state, and the match is recorded as a
 * pressed synthetic key for pointerReleased to complete.
 */
public void pointerPressed(int x, int y) {
	
	posX=x;
	posY=y;

	if (status == STATUS_GAME && _rectTouchControls.contains(x,y)) {
		RMSObjects.game.pointerPressed(x, y);
	} else {


	// The loop does not stop at the first hit, so with overlapping rectangles the last matching
	// index sets selectedCompId.
	for (int i = 0; i < rectItems.length; i++) {
		if (existComponentInState(i, this.status)) {
			if (rectItems[i] != null && rectItems[i].contains(x, y)) {

				selectedCompId = i;

				switch (selectedCompId) {
				case COMP_ID_HINT:

					// Both branches record the same key code -6.
					if (status != STATUS_INGAMEMENU) {
						Keys.keyPressed(-6);

					} else {
						Keys.keyPressed(-6);
					}
					break;

				case COMP_ID_MENU:
					if (status == STATUS_INSTRUCTIONS) {

						startAnimation(true, STATUS_INGAMEMENU);

						textOffsetY = 0;
						scrollUP = false;
						scrollDOWN = true;
						mainCanvas.repaint();

					}
					else
						Keys.keyPressed(-7);

					break;

				// The sound item toggles on press, not on release, and saves the new setting at
				// once.
				case COMP_ID_SOUNDS:

					if (MainCanvas.soundManager.IsSoundOn()) {

						MainCanvas.soundManager.SetSoundOn(false);
						MainCanvas.soundManager.Stop();
						sound = 0;

					} else {

						MainCanvas.soundManager.SetSoundOn(true);
						MainCanvas.soundManager.Play(
								Sounds.MUSIC_GAME, -1);
						sound = 1;

					}
					SoundSettings.save(sound);
					mainCanvas.repaint();

					break;
				default:
					Keys.keyPressed(12);
					mainCanvas.repaint();
					break;
				}
			}
		}
	}
		
	}

}

/**
 * Lists the items that can be touched in each state. Only the in-game menu makes the four menu
 * buttons touchable, and only the corner boxes are touchable elsewhere.
 */
private boolean existComponentInState(int i, int status)
{
	if (status == STATUS_GAME) {
		return (i == COMP_ID_MENU || i == COMP_ID_HINT);
	} else if (status == STATUS_REALLY_QUIT) {
		return (i == COMP_ID_MENU || i == COMP_ID_HINT);
	} else if (status == STATUS_INGAMEMENU) {

		return (i == COMP_ID_HINT || i == COMP_ID_MENU
				|| i == COMP_ID_RESUME
				|| i == COMP_ID_SOUNDS || i == COMP_ID_INSTRUCTION
				|| i == COMP_ID_MAINMENU || i == COMP_ID_RESTART);

	} else if (status == STATUS_INSTRUCTIONS) {
		return (i == COMP_ID_MENU);
	} else if (status == STATUS_RESULTDIALOG) {
		return (i == COMP_ID_HINT);
	} else if (status == STATUS_RESTARTSCREEN) {
		return (i == COMP_ID_MENU || i == COMP_ID_HINT);
	} else if (status == STATUS_INSTRUCTIONS) {
		return (i == COMP_ID_MENU);
	} else if (status == STATUS_TUTORIAL) {
		return (i == COMP_ID_HINT || i == COMP_ID_MENU);
	}

	return false;
}


int sound=0;




/**
 * Scroll direction is taken relative to the press point, and posY is not updated here. Each drag
 * event past that point therefore scrolls one more half-line step in that direction.
 */
public void pointerDragged(int x, int y) {
	if(status==STATUS_INSTRUCTIONS)
	{
		if(posY>y)
			dragUp();
		else if(posY<y)
			dragDown();
	}
}
	
/**
 * Completes what pointerPressed started. A synthetic key is sent through keyReleased only if Keys
 * still reports it as pressed, and Keys.keyReleased then clears it so it is not sent twice. In the
 * tutorial, any release starts play.
 */
public void pointerReleased(int x, int y) {


if(status==STATUS_TUTORIAL)
{
	startAnimation(true, STATUS_GAME);
}
else{
	if (status == STATUS_GAME && _rectTouchControls.contains(x,y)) {
		RMSObjects.game.pointerReleased(x,y);
	}else {			
		
		
		
		
		switch(selectedCompId) {
		
		case COMP_ID_HINT:
		
				if(Keys.isKeyPressed(-6))
				{
					keyReleased(-6);			   
					Keys.keyReleased(-6);
				}
				
			// Returns early, so the code-12 check and the menu selection reset below are skipped
			// for the left corner.
			return;	
		case COMP_ID_MENU:
		
				
				if(Keys.isKeyPressed(-7))
				{
					keyReleased(-7);			   
					Keys.keyReleased(-7);
				}
				
				mainCanvas.repaint();
			
			break;
		
		}
		// Completes the default case of pointerPressed, which records code 12 for the menu
		// buttons.
		if(Keys.isKeyPressed(12))
		{
			keyReleased(12);
			Keys.keyReleased(12);
		}
		
		// After any release in the in-game menu that reaches here, the selection is set to
		// COMP_ID_MENU.
		if(status==STATUS_INGAMEMENU)
		{
			selectedCompId=COMP_ID_MENU;
			mainCanvas.repaint();
		}
	}
}

}

/**
 * Same step and clamp as the upward branch of textMove, but it measures the step with the white
 * font instead of the dark one.
 */
public void dragUp() {
	
	if(Resources.sysFont)			
		textOffsetY -= Font.getDefaultFont().getHeight() >> 1;	else
		textOffsetY -= Resources.resGFonts[Resources._GFONT_WHITE].getHeight() >> 1;		
	scrollUP = true;
	scrollDOWN = true;
		

	if (textOffsetY < 0) {
		textOffsetY = 0;
		scrollUP = false;
		scrollDOWN = true;

	}
	needRepaint = true;
	mainCanvas.repaint();
}

public void dragDown() {
	
	// The maximum offset here is taken from rectPanel.height, while textMove uses rectText.height,
	// so the two scroll paths can stop at different offsets.
	int maxOffsetY = Math.max(0, instruction.getTextHeight() - rectPanel.height);
	
	if(Resources.sysFont)			
		textOffsetY += Font.getDefaultFont().getHeight() >> 1;	else
		textOffsetY += Resources.resGFonts[Resources._GFONT_WHITE].getHeight() >> 1;
	
	scrollUP = true;
	scrollDOWN = true;
	

	if (textOffsetY > maxOffsetY) {
		textOffsetY = maxOffsetY;
		scrollUP = true;
		scrollDOWN = false;
	}

	needRepaint = true;	
	
	mainCanvas.repaint();
	
}

	
	

}
