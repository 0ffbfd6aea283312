/*
 * Loads the game's images, sliced sprites, bitmap fonts and text bundles on demand and caches them
 * in static arrays indexed by the ID constants declared here. initGraphicsDirs and initLangDirs
 * must run first, because every load method builds its resource path from the directory prefixes
 * they set at the moment it is called. Each load method picks a path (and slice counts or width
 * tables) in a switch and fills a slot only while that slot is null, and each free method sets the
 * slot back to null so the next load reads the resource again. Load failures for images, sprites
 * and fonts are swallowed and leave the slot null, so callers must check for null before drawing.
 */
package sk.minotra.master2048;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.master2048.graphics.GFont;
import sk.minotra.master2048.text.ResourceBundle;

/** This class handles resources loading. */
public class Resources {
	
	// Graphics dirs
    private static String graphicsBaseDir = "/";
    /**
     * Until initGraphicsDirs runs, both this and graphicsBaseDir stay "/", so every path resolves
     * at the resource root, e.g. "/bg.png".
     */
    private static String graphicsDisplayDir = "/";
    
    //<editor-fold defaultstate="collapsed">
    // Images IDs
	public static final int _IMG_SPLASH = 0;
	public static final int _IMG_INLOGIC_LOGO = 1;
	public static final int _IMG_MENU_LOGO = 2;
	public static final int _IMG_BG = 3;
	public static final int _IMG_SCORE_LBL = 4;
	public static final int _IMG_BEST_SCORE = 5;
	public static final int _IMG_CONTROLS_KEYS = 6;
	public static final int _IMG_CONTROLS_TOUCH = 7;
	public static final int _IMG_NUMBERS_BG = 8;
	public static final int _IMG_MENU_TOP = 9;
	public static final int _IMG_RES_ROTATION = 10;
	public static final int _IMG_BLACK_ALPHA = 11;
	public static final int _IMG_TUTORIAL_HAND = 12;
	public static final int _IMG_SUBMENU_TOP = 13;

	
    /**
     * Sizes resImgs, so every image ID above must stay below it; adding an image means raising
     * this and adding a case to loadImage.
     */
    public static final int TOTAL_IMGS = 14;//</editor-fold>
	
    //<editor-fold defaultstate="collapsed">
    // Sprites IDs
    public static final int _SPR_GAME_NUMBERS = 0;
    public static final int _SPR_BUTTONS_ON = 1;
    public static final int _SPR_BUTTONS_OFF = 2;
    public static final int _SPR_DIALOG_BG = 3;
    public static final int _SPR_ICONS = 4;
    public static final int _SPR_SCORE = 5;
    public static final int _SPR_LANGUAGE = 6;
    
    /**
     * Sizes resSprs; a new sprite ID needs this raised and a case in loadSprite that sets its file
     * and slice counts.
     */
    public static final int TOTAL_SPRS = 7;//</editor-fold>

    //<editor-fold defaultstate="collapsed">
    // GFonts IDs
    public static final int _GFONT_WHITE = 0;
    public static final int _GFONT_DARK = 1;
    public static final int _GFONT_SCORE = 2;
    
    /**
     * Sizes resGFonts; loadGFont indexes the array before its switch, so any ID passed in must lie
     * in 0 to TOTAL_GFONTS - 1.
     */
    public static final int TOTAL_GFONTS = 3;//</editor-fold>
    
    //<editor-fold defaultstate="collapsed">
    // System font flag
    public static boolean sysFont = false;//</editor-fold>
    
    /**
     * These caches hold null for anything not loaded; the load methods only fill null slots and
     * the free methods reset slots to null.
     */
    public static Image[] resImgs = new Image[TOTAL_IMGS];
    public static Sprite[] resSprs = new Sprite[TOTAL_SPRS];
    public static GFont[] resGFonts = new GFont[TOTAL_GFONTS];
    
    // Language dir
    private static String langDir = "/";
    
    // ResourceBundles IDs
    public static final int TEXT_MAIN = 0;
    
    // Language strings

	public static final int TEXT_MAIN_INSTRUCTIONS = 1;
	public static final int TEXT_REALLY_QUIT = 2;
	public static final int TEXT_MAIN_ENABLE_MUSIC = 5;
	public static final int TEXT_MAIN_YES = 6;
	public static final int TEXT_MAIN_NO = 7;
	public static final int TEXT_LEVEL = 8;
	public static final int TEXT_COMPLETED = 9;
	public static final int TEXT_SCORE = 10;
	public static final int TEXT_TIMEISUP = 11;
	public static final int TEXT_NOMOREMOVES = 12;
	public static final int TEXT_GAMEOVER = 13;
	public static final int TEXT_CONTINUE = 14;
	public static final int TEXT_NEWRECORD = 15;
	public static final int TEXT_CONTROLS_NOTOUCH = 16;
	public static final int TEXT_CONTROLS_TOUCH_1 = 17;
	public static final int TEXT_CONTROLS_TOUCH_2 = 53;
	public static final int TEXT_CONTROLS_KEYS = 54;
	public static final int TEXT_MENU_ITEMS = 18;
	public static final int TEXT_MENU = 19;
	public static final int TEXT_BACK = 20;
	public static final int TEXT_NEW_GAME = 21;
	public static final int TEXT_INSTRUCT = 22;
	public static final int TEXT_ABOUT = 23;
	public static final int TEXT_CONT = 24;
	public static final int TEXT_RESTART = 25;
	public static final int TEXT_ON = 26;
	public static final int TEXT_OFF = 27;
	public static final int TEXT_SOUNDS = 28;
	
	public static final int TEXT_TUTORIAL_KEYBOARD = 29;
	public static final int TEXT_TUTORIAL_TOUCH = 30;
	public static final int TEXT_TUTORIAL_MOVES = 31;
	public static final int TEXT_TUTORIAL_BLOCKS = 32;
	public static final int TEXT_TUTORIAL_ESCAPE = 33;
	public static final int TEXT_TUTORIAL_DOWNFALL = 34;
	public static final int TEXT_TUTORIAL_TIME_ATTACK = 35;
	

	public static final int TEXT_GOALS_SCORE_GET = 36;
	public static final int TEXT_GOALS_SCORE_POINTS = 37;
	public static final int TEXT_GOALS_BLOCKS = 38;
	public static final int TEXT_GOALS_ESCAPE_POP = 39;
	public static final int TEXT_GOALS_ESCAPE_DIAMONDS = 40;
	public static final int TEXT_GOALS_DOWNFALL_BRING = 41;
	public static final int TEXT_GOALS_DOWNFALL_DIAMONDS = 42;
	public static final int TEXT_GOALS_MOVES_MAKE = 43;
	public static final int TEXT_GOALS_MOVES_TURNS = 44;
	public static final int TEXT_GOALS_TIME_ADD_WITHIN = 45;
	public static final int TEXT_GOALS_TIME_ADD_SECONDS = 46;
	public static final int TEXT_GOALS_TURNS_ADD_WITHIN = 47;
	public static final int TEXT_GOALS_TURNS_ADD_TURNS = 48;
	
	
	public static final int TEXT_RESULT_WELL_DONE = 49;
	public static final int TEXT_RESULT_GLAMOROUS = 50;
	public static final int TEXT_RESULT_SHINY = 51;
	public static final int TEXT_RESULT_GAME_OVER = 52;
	
	public static final int TEXT_RESULT_TITLE = 56;
	public static final int TEXT_RESULT_BOMB_LEFT = 57;
	public static final int TEXT_RESULT_DIAMOND = 58;
	public static final int TEXT_RESULT_RING = 59;
	
	public static final int TEXT_RESULT_TITLE_LOSE = 60;
	public static final int TEXT_RESULT_LOSE_OUT_OF_OPTIONS = 61;
	public static final int TEXT_RESULT_LOSE_BUBBLE_ESCAPED = 62;
	public static final int TEXT_RESULT_LOSE_OUT_OF_MOVES = 63;
	public static final int TEXT_RESULT_LOSE_OUT_OF_TIMES = 64;
	
	public static final int TEXT_RESULT_FAIL_POINTS = 65;
	public static final int TEXT_RESULT_FAIL_BLOCKS = 66;
	public static final int TEXT_RESULT_FAIL_RING = 67;
	public static final int TEXT_RESULT_FAIL_DIAMOND = 68;
	public static final int TEXT_RESULT_FAIL_MOVES = 69;
	
	public static final int TEXT_CLASSIC_PACK = 70;
	public static final int TEXT_BONUS_PACK = 71;
	
	public static final int TEXT_LAST_MESSAGE_FAIL = 72;
	public static final int TEXT_LAST_MESSAGE_OK = 73;
	public static final int TEXT_LAST_MESSAGE_SURPRISE = 74;
	public static final int TEXT_LAST_MESSAGE_BONUS_FAIL = 75;
	public static final int TEXT_LAST_MESSAGE_BONUS_OK = 76;
	public static final int TEXT_INGAME_REALLY_QUIT = 77;
	public static final int TEXT_RESTART_QUESTIONS = 78;
	public static final int TEXT_CONTR_TITLE = 79;
	
	/**
	 * Sizes resTexts; loadText writes to whatever index it is given, and only TEXT_MAIN produces a
	 * file path there.
	 */
	public static final int TOTAL_TEXTS = 79;
	
    public static ResourceBundle[] resTexts = new ResourceBundle[TOTAL_TEXTS];
    
    public static int width = 0;    

	/**
	 * Both prefixes get the same value, e.g. 240 and 320 give "/240x320/". Resources already
	 * cached keep the files they were loaded from, so free and reload them after changing the
	 * resolution.
	 */
	public static void initGraphicsDirs(int width, int height) {
		graphicsBaseDir = "/"+width+"x"+height+"/";
		graphicsDisplayDir = "/"+width+"x"+height+"/";
	}

	/**
	 * On any failure, including a missing file, the Throwable is caught, the path is printed and
	 * null is returned, so a missing image never stops the game but leaves its slot empty.
	 */
	public static Image createImage(String imgName) {
		Image image = null;
		try {
			// The name goes to Common.trace before loading, so it is passed along even when the
			// load then fails.
			Common.trace(imgName);
			image = Image.createImage(imgName);
		} catch (Throwable e) {
			System.out.println("ERROR: " + imgName);
		}
		return image;
	}

    /**
     * Frames come from integer division, e.g. a 240x180 image with 4x3 slices gives 60x60 frames.
     * A null image or zero slices throw inside the try and yield null, as does any size MIDP's
     * Sprite rejects, such as an image width that is not an exact multiple of the frame width.
     */
    public static Sprite createSprite(Image image, int slicesX, int slicesY) {
        Sprite sprite = null;
        try {
            // compute frame size from the number of slices
            int sprWidth = image.getWidth() / slicesX;
            int sprHeight = image.getHeight() / slicesY;

            sprite = new Sprite(image, sprWidth, sprHeight);
        } catch (Exception ex) {
        	
        }
        return sprite;
    }

	/**
	 * An ID with no case leaves imgPath null, so nothing is loaded and the array is never indexed.
	 * Two IDs may name the same file, e.g. the controls and menu-top pairs, and each still gets
	 * its own Image object in its own slot.
	 */
	public static void loadImage(int imgIdx) {
		String imgPath = null;
		switch (imgIdx) {
			case _IMG_SPLASH:
				imgPath = graphicsDisplayDir + "s.png";
				break;
			case _IMG_INLOGIC_LOGO:
				imgPath = graphicsBaseDir + "I.png";
				break;
			case _IMG_MENU_LOGO:
				imgPath = graphicsBaseDir + "splash.png";
				break;
			case _IMG_BG:
        		imgPath = graphicsBaseDir + "bg.png";
				break;
			case _IMG_SCORE_LBL:
				imgPath = graphicsBaseDir + "score_text.png";
				break;
			case _IMG_BEST_SCORE:
				// MainCanvas.languageFR is set by initLangDirs, so the language must be chosen
				// before this image is loaded; otherwise the default file is used.
				if (MainCanvas.languageFR){
					imgPath = graphicsBaseDir + "best_score_text_fr.png";
				}else{
					imgPath = graphicsBaseDir + "best_score_text.png";
				}
				break;
				
			case _IMG_CONTROLS_KEYS:
				imgPath = graphicsBaseDir + "controls.png";
				break;
			case _IMG_CONTROLS_TOUCH:
				imgPath = graphicsBaseDir + "controls.png";
				break;
			case _IMG_NUMBERS_BG:
				imgPath = graphicsBaseDir + "numbers_bg.png";
				break;
			case _IMG_MENU_TOP:
				imgPath = graphicsBaseDir + "menu_top.png";
				break;
			case _IMG_RES_ROTATION:
				imgPath = graphicsBaseDir + "rot.png";
				break;
			case _IMG_BLACK_ALPHA:
				imgPath = graphicsBaseDir + "dark.png";
				break;
			case _IMG_TUTORIAL_HAND:
				imgPath = graphicsBaseDir + "hand.png";
				break;
			case _IMG_SUBMENU_TOP:
				imgPath = graphicsBaseDir + "menu_top.png";
				break;
		}

		// Skipping filled slots makes repeated loads cheap, but it also means a changed directory
		// or language has no effect until the slot is freed.
		if (imgPath != null && resImgs[imgIdx] == null)
			resImgs[imgIdx] = createImage(imgPath);
	}

	/**
	 * Only the cached reference is dropped; the memory is reclaimed once no other code holds the
	 * Image, and the next loadImage reads the file again.
	 */
	public static void freeImage(int imgIdx) {
		resImgs[imgIdx] = null;
	}
	/**
	 * Loads each listed ID in order; duplicates are harmless because a filled slot is skipped.
	 */
	public static void loadImages(int[] imgsIdx) {
		for (int i = 0; i < imgsIdx.length; i++) {
			loadImage(imgsIdx[i]);
		}
	}
	/**
	 * Same effect as calling freeImage for each ID; an ID outside 0 to TOTAL_IMGS - 1 throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	public static void freeImages(int[] imgsIdx) {
		for (int i = 0; i < imgsIdx.length; i++) {
			resImgs[imgsIdx[i]] = null;
		}
	}

    /**
     * Slice counts default to 1x1 and each case overrides them. _SPR_ICONS and _SPR_SCORE both
     * read icons.png but slice it differently (7x2 and 10x1), so each loads its own copy of the
     * image.
     */
    public static void loadSprite(int sprIdx) {
        String imgPath = null;
        int slicesX = 1;
        int slicesY = 1;
        switch (sprIdx) {
            case _SPR_GAME_NUMBERS:
                imgPath = graphicsBaseDir + "numbers.png";
                slicesX = 4;
                slicesY = 3;
                break;
            case _SPR_BUTTONS_ON:
            	imgPath = graphicsBaseDir + "button_bg_on.png";
            	slicesX = 1;
            	slicesY = 3;
            	break;
            case _SPR_BUTTONS_OFF:
            	imgPath = graphicsBaseDir + "button_bg_off.png";
            	slicesX = 1;
            	slicesY = 3;
            	break;
            case _SPR_DIALOG_BG:
            	imgPath = graphicsBaseDir + "dialog_bg.png";
            	slicesX = 3;
            	slicesY = 3;
            	break;
            case _SPR_ICONS:
            	imgPath = graphicsBaseDir + "icons.png";
            	slicesX = 7;
            	slicesY = 2;
            	break;
            case _SPR_SCORE:
            	imgPath = graphicsBaseDir + "icons.png";
            	slicesX = 10;
            	slicesY = 1;
            	break;
            case _SPR_LANGUAGE:
            	imgPath = graphicsBaseDir + "language.png";
            	slicesX = 4;
            	slicesY = 3;
            	break;
        }

        if (imgPath != null && resSprs[sprIdx] == null) {

            // If createImage returns null, createSprite catches the resulting exception and
            // returns null, so the slot stays empty and a later call will try again.
            resSprs[sprIdx] = createSprite(createImage(imgPath), slicesX, slicesY);

        }
    }

    public static void freeSprite(int sprIdx) {
        resSprs[sprIdx] = null;
    }
    public static void loadSprites(int[] sprsIdx) {
        for (int i = 0; i < sprsIdx.length; i++) {
            loadSprite(sprsIdx[i]);
        }
    }
    public static void freeSprites(int[] sprsIdx) {
        for (int i = 0; i < sprsIdx.length; i++) {
            resSprs[sprsIdx[i]] = null;
        }
    }

    /**
     * Widths are listed in the same order as fontChars, and the whole table is chosen by the font
     * image's height; a height with no case, e.g. 24, falls to default, which repeats the 32-pixel
     * widths. Every glyph gets spaceBetweenChars of 1 and the width of the first glyph is also
     * passed as the last GFont argument.
     */
    private static GFont createGFontMain(Image gFontImg) {
    	char[] fontChars = {
            'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'Ø', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č', 'Ď', 'É', 'È', 'Ë', 'Ê', 'Ě',
            'Í', 'Ì', 'Ï', 'Î', 'İ', 'Ľ', 'Ň', 'Ñ', 'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ŕ', 'Ř', 'Ś', 'Š', 'Ť', 'Ž', 'Č', 'Ğ', 'Ş',
            'Ý', 'ß', '$', '£', '¥', '#', '&', '*', '@', '\'' , '\'', '€', '©', '®', '™', '[', '(', '{', '}', ')', ']', '|', '%', '°', '<', '>', '+', '=', '÷',
            '~', '^', '’', '.', ',', ':', ';', '/', '/', '`', '“', '!', '?' , '¡', '¿', '_', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};

    	short spaceBetweenChars = 1;
    	
        short[] fontCharsWidth;
        
        // char widths depend on the font image height
        switch (gFontImg.getHeight()) {
        	case 10:
				fontCharsWidth = new short[]
				{4, 5, 4, 4, 4, 5, 3, 3, 4, 4, 1, 4, 4, 3, 5, 4, 4, 5, 4, 4, 4, 4, 3, 4, 5,
				 5, 5, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 3, 3, 3, 3, 2, 2, 3, 3, 2, 3, 4, 4, 4, 4, 4, 4, 4, 4,
				 4, 4, 4, 4, 4, 4, 4, 4, 5, 4, 4, 4, 4, 5, 4, 5, 5, 5, 5, 5, 3, 5, 4, 4, 5, 5, 5, 5, 2, 2, 3, 3,
				 2, 2, 1, 5, 3, 3, 3, 5, 3, 5, 5, 3, 2, 1, 1, 1, 1, 4, 4, 2, 3, 1, 4, 1, 4, 2, 3, 2, 4, 4, 4, 4,
				 4, 4, 4, 4, 4};
        		break;
        	
        	case 13:
				fontCharsWidth = new short[]
				{5, 7, 5, 5, 5, 6, 5, 5, 5, 5, 2, 5, 5, 4, 7, 5, 5, 5, 5, 5, 5, 5, 6, 5, 5,
				 7, 5, 6, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 2, 3, 3, 2, 5, 5, 5, 5, 5, 5, 5, 5, 5,
				 5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 4, 5, 5, 6, 5, 5, 5, 5, 5, 6, 5, 7, 4, 4, 4, 7, 7, 8, 2, 3, 3, 3,
				 3, 2, 1, 7, 3, 3, 3, 5, 5, 5, 4, 5, 2, 1, 2, 1, 2, 4, 4, 2, 4, 1, 5, 1, 5, 6, 4, 4, 5, 5, 6, 5,
				 5, 5, 5, 5, 5};
        		break;
        
        	case 16:
				fontCharsWidth = new short[]
				{9, 11, 7, 8, 8, 10, 6, 6, 9, 8, 3, 5, 8, 6, 10, 9, 10, 10, 7, 9, 7, 6, 7,
				 7, 8, 13, 7, 8, 8, 8, 8, 9, 8, 9, 9, 8, 7, 9, 6, 6, 6, 6, 6, 3, 3, 5, 4, 3, 6, 8, 9, 9, 10, 9,
				 10, 9, 8, 8, 8, 8, 7, 7, 7, 7, 6, 7, 8, 8, 9, 6, 8, 7, 6, 6, 8, 7, 9, 6, 10, 4, 4, 8, 9, 5, 8,
				 3, 3, 3, 3, 3, 3, 2, 11, 5, 8, 7, 7, 7, 7, 7, 8, 3, 3, 3, 2, 3, 4, 5, 3, 5, 3, 5, 2, 5, 7, 4, 4,
				 7, 6, 7, 7, 7, 7, 7, 7, 7};
        		break;

        	case 21:
				fontCharsWidth = new short[]
				{11, 15, 9, 10, 11, 13, 8, 8, 11, 10, 3, 7, 10, 8, 13, 10, 12, 13, 9, 11, 8,
				 9, 9, 10, 10, 16, 10, 10, 10, 11, 11, 11, 10, 11, 11, 10, 10, 11, 8, 8, 8, 8, 8, 4, 4, 6, 5, 3,
				 8, 11, 10, 12, 12, 12, 12, 12, 10, 10, 10, 10, 10, 9, 9, 8, 8, 10, 9, 10, 11, 8, 10, 9, 8, 9, 8,
				 8, 11, 6, 12, 5, 5, 9, 11, 7, 11, 4, 4, 5, 4, 4, 4, 2, 15, 5, 9, 9, 10, 9, 9, 10, 9, 3, 3, 3, 3,
				 3, 5, 5, 3, 6, 3, 6, 3, 7, 9, 5, 5, 8, 8, 9, 8, 9, 8, 9, 8, 9};
        		break;   
				   
        	case 32:
				fontCharsWidth = new short[]
				{17, 22, 14, 14, 16, 19, 12, 11, 17, 16, 4, 10, 15, 12, 21, 16, 18, 18, 13,
				 18, 14, 13, 15, 16, 17, 24, 16, 16, 15, 17, 16, 17, 17, 16, 17, 15, 15, 17, 12, 13, 12, 12, 12,
				 7, 7, 9, 9, 5, 11, 15, 17, 18, 18, 19, 18, 19, 15, 15, 16, 15, 16, 14, 14, 13, 13, 15, 15, 15,
				 17, 13, 16, 14, 12, 13, 15, 14, 17, 12, 19, 9, 9, 15, 18, 10, 17, 6, 6, 8, 7, 6, 6, 4, 22, 8,
				 14, 14, 15, 15, 15, 15, 14, 6, 5, 5, 5, 6, 9, 11, 5, 10, 5, 10, 4, 10, 15, 7, 8, 13, 13, 15, 13,
				 14, 13, 14, 13, 14};
        		break;

        	case 36:
				fontCharsWidth = new short[]
				{19, 26, 15, 16, 18, 21, 13, 13, 19, 16, 5, 10, 16, 12, 23, 17, 20, 20, 15,
				 21, 15, 14, 17, 17, 19, 26, 17, 18, 16, 19, 19, 19, 18, 18, 18, 16, 16, 18, 13, 14, 14, 13, 13,
				 7, 7, 11, 9, 4, 13, 17, 18, 20, 21, 20, 21, 20, 17, 17, 17, 17, 17, 15, 15, 14, 14, 16, 17, 16,
				 19, 14, 18, 16, 13, 14, 15, 14, 19, 12, 21, 9, 9, 16, 20, 11, 18, 7, 7, 8, 8, 7, 7, 3, 25, 9,
				 15, 15, 15, 15, 16, 16, 14, 5, 4, 5, 4, 6, 9, 10, 6, 11, 4, 11, 4, 11, 14, 8, 8, 14, 13, 16, 13,
				 15, 13, 15, 15, 15};
        		break; 
      
        	case 40:
				fontCharsWidth = new short[]
				{21, 28, 16, 18, 20, 23, 14, 14, 20, 17, 5, 11, 18, 14, 25, 19, 22, 22, 16,
				 22, 16, 15, 17, 19, 20, 29, 19, 19, 18, 20, 20, 21, 20, 21, 21, 19, 19, 20, 15, 14, 14, 15, 15,
				 7, 8, 11, 9, 4, 14, 19, 19, 22, 23, 22, 23, 21, 19, 19, 18, 19, 18, 17, 17, 16, 15, 18, 18, 18,
				 20, 15, 19, 17, 15, 15, 17, 16, 21, 12, 23, 11, 11, 17, 21, 12, 20, 7, 7, 9, 9, 7, 7, 4, 27, 9,
				 16, 16, 17, 18, 18, 17, 16, 6, 6, 6, 5, 6, 12, 11, 6, 12, 5, 11, 6, 12, 17, 9, 9, 15, 15, 17,
				 15, 17, 16, 16, 16, 16};
        		break; 
        		
        	case 48:
				fontCharsWidth = new short[]
				{25, 33, 19, 22, 24, 28, 17, 17, 24, 22, 5, 14, 21, 17, 31, 23, 27, 27, 19,
				 26, 19, 18, 22, 23, 24, 37, 22, 23, 22, 24, 24, 24, 24, 24, 24, 22, 22, 25, 17, 18, 18, 17, 17,
				 9, 9, 13, 10, 5, 17, 22, 24, 27, 27, 27, 27, 27, 23, 22, 22, 23, 22, 19, 20, 18, 19, 21, 22, 22,
				 24, 19, 23, 20, 18, 19, 21, 19, 25, 15, 28, 13, 13, 21, 25, 15, 25, 8, 8, 10, 10, 8, 8, 4, 33,
				 12, 19, 20, 23, 21, 21, 21, 19, 7, 7, 7, 6, 8, 13, 13, 7, 14, 7, 13, 6, 13, 21, 10, 11, 19, 18,
				 20, 18, 20, 18, 20, 20, 20};
        		break; 
			default:
				fontCharsWidth = new short[]
				{17, 22, 14, 14, 16, 19, 12, 11, 17, 16, 4, 10, 15, 12, 21, 16, 18, 18, 13,
				 18, 14, 13, 15, 16, 17, 24, 16, 16, 15, 17, 16, 17, 17, 16, 17, 15, 15, 17, 12, 13, 12, 12, 12,
				 7, 7, 9, 9, 5, 11, 15, 17, 18, 18, 19, 18, 19, 15, 15, 16, 15, 16, 14, 14, 13, 13, 15, 15, 15,
				 17, 13, 16, 14, 12, 13, 15, 14, 17, 12, 19, 9, 9, 15, 18, 10, 17, 6, 6, 8, 7, 6, 6, 4, 22, 8,
				 14, 14, 15, 15, 15, 15, 14, 6, 5, 5, 5, 6, 9, 11, 5, 10, 5, 10, 4, 10, 15, 7, 8, 13, 13, 15, 13,
				 14, 13, 14, 13, 14};
        		break;
      
        }

        return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[0]);
    }

    /**
     * Each height gives all glyphs one width, so digits line up as a fixed-width font, e.g. a
     * 20-pixel-high image uses 14 for every glyph; glyphs are drawn with no spacing.
     */
    private static GFont createGFontGameScore(Image gFontImg) {
    	char[] fontChars = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','_'
            };

    	short spaceBetweenChars = 0;

    	short[] fontCharsWidth;
       
		switch (gFontImg.getHeight()) {
			case 10:
				fontCharsWidth = new short[]{8, 8, 8, 8, 8, 8, 8, 8, 8, 8 , 8, 8};
				break;
				
			case 12:
				fontCharsWidth = new short[]{8, 8, 8, 8, 8, 8, 8, 8, 8, 8 , 8, 8};
				break;
	
			case 15:
				fontCharsWidth = new short[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
				break;
	
			case 20:
				fontCharsWidth = new short[]{14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14};
				break;
				
			case 22:
				fontCharsWidth = new short[]{15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15};
				break;
				
			case 30:
				fontCharsWidth = new short[]{20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20};
				break;
				
			case 33:
				fontCharsWidth = new short[]{23, 23, 23, 23, 23, 23, 23, 23, 23, 23, 23, 23};
				break;
				
			case 37:
				fontCharsWidth = new short[]{26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26};
				break;
	
			case 40:
				fontCharsWidth = new short[]{28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28};
				break;
				
			case 45:
				fontCharsWidth = new short[]{31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31};
				break;
				
			case 51:
				fontCharsWidth = new short[]{35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35};
				break;
				
			case 68:
				fontCharsWidth = new short[]{47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47};
				break;
					
			// Unlike the other cases, this table holds varying widths and is used for any image
			// height not listed above.
			default:
				fontCharsWidth = new short[]{7, 8, 8, 12, 18, 14, 19, 19, 20, 19, 18, 19, 18, 18};
				break;
       	}
		
        return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[0]);
    }

    /**
     * The slot must be empty for work to happen, and an image that fails to load leaves it null,
     * so calling again later retries. _GFONT_WHITE and _GFONT_DARK share the main character set
     * and differ only in the image file.
     */
    public static void loadGFont(int GFontIdx) {
    	if (resGFonts[GFontIdx] == null) {
    		Image gFontImg;
            switch (GFontIdx) {
            	case _GFONT_WHITE:
            		gFontImg = createImage(graphicsBaseDir + "font_white.png");
            		if (gFontImg != null) {
            			resGFonts[GFontIdx] = createGFontMain(gFontImg);
            		}
            		break;
            		
            	case _GFONT_DARK:
            		gFontImg = createImage(graphicsBaseDir + "font_dark.png");
            		if (gFontImg != null) {
            			resGFonts[GFontIdx] = createGFontMain(gFontImg);
            		}
            		break;
            		
                case _GFONT_SCORE:
                	gFontImg = createImage(graphicsBaseDir + "score.png");
                	if (gFontImg != null) {
                		resGFonts[GFontIdx] = createGFontGameScore(gFontImg);
                	}
                	break;
            }
        }
    }
    
    /**
     * Drops the cached font only; loadGFont rebuilds it from its image on the next call.
     */
    public static void freeGFont(int GFontIdx) {
    	resGFonts[GFontIdx] = null;
    }
    
    /**
     * Loads each listed font in order; already cached fonts are skipped inside loadGFont.
     */
    public static void loadGFonts(int[] gFontsIdx) {
    	for (int i = 0; i < gFontsIdx.length; i++) {
    		loadGFont(gFontsIdx[i]);
    	}
    }
    
    /**
     * Same effect as freeGFont for each ID; each ID must lie in 0 to TOTAL_GFONTS - 1.
     */
    public static void freeGFonts(int[] gFontsIdx) {
    	for (int i = 0; i < gFontsIdx.length; i++) {
    		resGFonts[gFontsIdx[i]] = null;
    	}
    }
    
	/**
	 * Must run before loadText and before loading _IMG_BEST_SCORE, since both read state set here,
	 * e.g. "fr" gives langDir "/lang/fr/" and sets languageFR.
	 */
	public static void initLangDirs(String langCode) {
		// loadImage reads this flag to choose the French best-score image.
		if ("fr".equals(langCode)) {
			MainCanvas.languageFR = true;
		} else {
			MainCanvas.languageFR = false;
		}
		
    	// The code is used as given, so "fr" and "FR" give different directories and only the
    	// exact lowercase "fr" sets the French flag.
    	langDir = "/lang/" + langCode + "/";
    	// system font is used for languages the bitmap fonts don't cover
    	if ("ru".equals(langCode) || "cn".equals(langCode)) {
			sysFont = true;
		} else {
			sysFont = false;
		}
		
	}

    /**
     * Only TEXT_MAIN has a case, giving e.g. "/lang/fr/m.csr" after initLangDirs("fr"). Unlike the
     * other loaders there is no null check, so each call builds a new ResourceBundle and replaces
     * the cached one.
     */
    public static void loadText(int textIdx) {
        String textPath = null;
        switch (textIdx) {
            case TEXT_MAIN:
                textPath = langDir + "m.csr";
                break;
        }

        resTexts[textIdx] = new ResourceBundle(X.singleton, textPath);
    }
    
    /**
     * Drops the cached bundle; the next loadText reads the file from the current langDir again.
     */
    public static void freeText(int textIdx) {
        resTexts[textIdx] = null;
    }
}
