/*
 * Runs a 4x4 sliding-number game. restartGame lays out the screen cells in world from the game
 * area and spawns two tiles. Each swipe, read through pointerPressed and pointerReleased, slides
 * tiles in numbers toward one edge, merges equal pairs and adds the merged values to the score.
 * Each merge leaves a copy in the static destroyedNumbers grid, which paint draws once and then
 * clears. update advances tile animation every cycle and, after a move, spawns one new tile once
 * every tile has reached its target. load, save and setDefault stream one fixed sequence of fields
 * followed by 64 jewel entries.
 */
package sk.minotra.master2048;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.master2048.rms.RMSHandler;
import sk.minotra.master2048.util.Rectangle;

/**
 * <p>
 * Purpose: Game mechanism itself.
 * </p>
 * 
 */
public class Game implements RMSHandler {

	/**
	 * Codes for how a game was lost, reported through getLoseMode.
	 */
	public static final int LOSE_OUT_OF_MOVES = 1;
	public static final int LOSE_OUT_OF_OPTIONS = 2;
	public static final int LOSE_OUT_OF_TIME = 3;
	public static final int LOSE_BUBBLE_ESCAPED = 4;
	public static final int LOSE_SCORE = 5;

	public static int lose = 0;

	private int loseMode = 0;

	public static final int JEWELSINROW = 8;

	/**
	 * Number of jewels entries; save, load and setDefault each write or read exactly this many.
	 */
	public static final int JEWELSCOUNT = 64;

	private static final int SCOREPERJEWEL = 5;

	private static int TIMEPERJEWEL;

	// statuses
	private static final int STATUS_INITLEVEL = 0;
	/**
	 * Status codes: restartGame sets STATUS_INITLEVEL, the merge code sets STATUS_LEVELDONE,
	 * checkgameOver sets STATUS_GAMEOVER, and load can restore any stored value.
	 */
	private static final int STATUS_FALL = 1;
	private static final int STATUS_READY = 2;
	private static final int STATUS_SWAP = 3;
	private static final int STATUS_SWAPBACK = 4;
	private static final int STATUS_DESTROY = 5;
	private static final int STATUS_LEVELDONE = 6;
	private static final int STATUS_GAMEOVER = 7;
	private static final int STATUS_ESCAPESWAP = 8;


	public static final int MODE_MOVES = 0;
	public static final int MODE_TIME_ATTACK = 1;
	public static final int MODE_FALL = 3;
	public static final int MODE_BLOCK = 5;
	public static final int MODE_ACTION = 60;
	public static final int MODE_ESCAPE = 2;
	public static final int MODE_MIXED_TIME_AND_BLOCKS = 4;
	public static final int MODE_MIXED_TIME_AND_ESCAPE = 6;
	public static final int MODE_MIXED_TIME_AND_MOVES = 7;
	public static final int MODE_MIXED = 8;
	public static final int MODE_ENDLESS = 20;
	/**
	 * Set by any slide or merge. update clears it only after it spawns a tile, so one move
	 * produces one new tile.
	 */
	boolean addNewTile;
	/**
	 * Press coordinates, kept until pointerReleased measures the swipe against them.
	 */
	int PosX = 0;
	int PosY = 0;
	public int allNumbers = 0;
	private Number[] jewels = new Number[JEWELSCOUNT];
	public static Rectangle rectGameArea;

	
	private Number[] fallBonus = new Number[JEWELSINROW];
	
	private long timeElapsed;

	private int gameMode;
	private int gameLevel;
	private int status;
	private int score;
	private int multiplicator;
	private int scoreDown;
	private int scoreEsc;
	private int scoreBomb;
	public int hint;
	private boolean block = false;
	private boolean ecs = false;
	private boolean down = false;
	private boolean goodScore = false;
	private boolean isFinishedScreen;
	private boolean penalty;

	private long progressMain;
	private long progressMainFinal;
	private int progressSecondaryFinal;
	public static int progressSecondary;

	private int selectorPos;
	private int selectorFrame;
	private int swappedPos;
	private boolean isDragged;

	private int totalColors;
	private boolean allowEscapeSwap;
	private int maxSpecialGems;
	
	/**
	 * Screen position of each cell, indexed [column][row]; built by prepareWorld.
	 */
	public Tile[][] world = new Tile[4][4];
	
	private int speedX;
	private int speedY;
	
	/**
	 * Live tiles indexed [column][row], where null marks an empty cell; a slide moves the same
	 * Number object to another cell rather than copying it.
	 */
	private Number[][] numbers = new Number[4][4];
	private boolean AddNewNumber=false;
	
    public static boolean dajNovy = false;
    /** Destroyed numbers */
    public  static Number[][] destroyedNumbers = new Number[4][4];
    
    
	/**
	 * Constructor.
	 */
	public Game() {
		for (int i = 0; i < this.jewels.length; i++) {
			this.jewels[i] = new Number(0, 0, 0);
		}
	}

	
	
	
	/**
	 * Read during field initialisation, so Resources must have loaded its images before a Game is
	 * built; prepareWorld reads it again.
	 */
	Image numBg = Resources.resImgs[Resources._IMG_NUMBERS_BG];
	int xOffset ;
	int yOffset ;

	/**
	 * Prepares the 4x4 grid of tile positions inside the game area.
	 */
	private void prepareWorld() {
		numBg = Resources.resImgs[Resources._IMG_NUMBERS_BG];
		// The spare width is split into five equal gaps: one before, three between and one after
		// the four tiles. For example, a width of 240 and a tile width of 50 give (240-200)/5 = 8,
		// so the columns start at offsets 8, 66, 124 and 182.
		xOffset = 	(rectGameArea.width - (numBg.getWidth()*4))/5;
		yOffset =  (rectGameArea.height-(numBg.getHeight()*4))/5;
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) { 
				// paint anchors the background image by its bottom-left corner at this point.
				world[x][y]= new Tile(rectGameArea.x+(numBg.getWidth()*x)+xOffset*x+xOffset, rectGameArea.y+(numBg.getHeight()/2)+(numBg.getHeight()*y)+yOffset*y+yOffset, false);
			}
		}
	}
	
	/**
	 * Places a 2 or 4 in a random empty cell by retrying random cells, so it needs at least one
	 * empty cell or the loop never ends; it also depends on prepareWorld having set world and the
	 * offsets.
	 */
	public void  prepareStartNumbers() {
		int x = 0;
		int y = 0;
		Image numBg = Resources.resImgs[Resources._IMG_NUMBERS_BG];
		speedX = numBg.getWidth()+xOffset;
		speedY = numBg.getHeight()+yOffset;
		System.out.println("zavolal si ma");
		Random random= new Random();
		x = random.nextInt(4);
		y = random.nextInt(4);
		while (numbers[x][y] != null) {
			x = random.nextInt(4);
			y = random.nextInt(4);
		
		}
		// nextInt(9)%8 is 0 for both 0 and 8, so a 4 appears in 2 of 9 cases and a 2 in the other
		// 7.
		numbers[x][y] = new Number(random.nextInt(9)%8!=0? 2 : 4, world[x][y].getX(), world[x][y].getY());
		numbers[x][y].speedX = numBg.getWidth()+xOffset;
		numbers[x][y].speedY = numBg.getWidth()+xOffset;
		
	}
	
	/**
	 * Starts local cycle of game.
	 * 
	 * @param _rectArea
	 *            Rectangle
	 */
	public void restartGame(Rectangle _rectArea) {
		
		numBgg = Resources.resImgs[Resources._IMG_NUMBERS_BG];
		rectGameArea = _rectArea;
		// The grid must be cleared before the two spawns, or the spawn loop would see old tiles,
		// and rectGameArea must be set before prepareWorld reads it.
		restartGameWorld();
		prepareWorld();
		status = STATUS_INITLEVEL;
		prepareStartNumbers();
		prepareStartNumbers();
	}
	
	private void restartGameWorld() {
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y <4; y++) { 
				numbers[x][y] = null;
			}
		}
		score = 0;
	}
	
	private boolean checkFullWorld() {
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y <4; y++) { 
				if (numbers[x][y] == null) {
					return false;
			}
		}
		}
		return true;
	}
	
	private void checkgameOver() {
		if (checkFullWorld()) {
			int check = 0;
			for (int x = 0; x < 4; x++) {
				for (int y = 0; y <4; y++) { 
					// Every cell is filled here, so none is null; comparing each cell only with
					// its right and lower neighbours covers every adjacent pair once.
					if (x+1<4 && numbers[x][y].getValue() == numbers[(x+1)][y].getValue()) {
						check++;
					}
					if (y+1<4 && numbers[x][y].getValue() == numbers[x][(y+1)].getValue()) {
						check++;
					}
				}
			}
			if (check == 0){
				status = STATUS_GAMEOVER;
			}
		}
	}
	
	/**
	 * Clears the per-move merge marks so tiles can merge again on the next move.
	 */
	private void resetAllJoin() {
	
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y <4; y++) { 
				if (numbers[x][y] != null) {
					numbers[x][y].isJoined = false;
				}
			}
		}
		
	}
	
	/**
	 * Clears one merge copy; paint also clears each copy right after drawing it.
	 */
	public void nullNumber(int x, int y) {
		System.out.println("volam Destroy");
		if(destroyedNumbers[x][y] != null) {
			destroyedNumbers[x][y] = null;
		}
		
	}
	
	public void numbersRight() {
		for (int y = 0; y <4; y++) { 
			for (int x = 3; x >=0; x--) {
				// Scans columns from 3 down to 0, so tiles nearest the right edge settle first and
				// those behind them stop against settled cells; column 3 cannot move. For example,
				// the row 2,2,2,empty becomes empty,empty,2,4.
				if (numbers[x][y] != null && x < 3) {
					rightPos(x, y);
				}
			}
		}
		checkgameOver();
		if (this.addNewTile) {
			resetAllJoin();
		}
	}
	
	private void rightPos(int x, int y) {
		if(x+1<=3) {
			if(numbers[x+1][y] == null) {
				numbers[x+1][y] = numbers[x][y];
				numbers[x+1][y].setNewPosition(world[x+1][y].getX(), world[x+1][y].getY());
				numbers[x+1][y].update();
				numbers[x][y] = null;
				// Keeps sliding from the new cell, which may end in a merge further along.
				rightPos(x+1, y);
				addNewTile = true;
			} else if(numbers[x+1][y] != null && !numbers[x+1][y].isJoined && !numbers[x][y].isJoined && numbers[x+1][y].getValue() == numbers[x][y].getValue()) { 
				// Copy of the source tile, starting from its drawn position and heading into the
				// target cell, so the merge can be shown after the source cell is emptied.
				destroyedNumbers[x][y] = new Number(numbers[x][y].getValue(), numbers[x][y].getActualPositionX(), numbers[x][y].getActualPositionY());
				destroyedNumbers[x][y].speedX = numbers[x][y].speedX;
				destroyedNumbers[x][y].speedY = numbers[x][y].speedY;
				destroyedNumbers[x][y].setNewPosition(world[x+1][y].getX(), world[x+1][y].getY());
				destroyedNumbers[x][y].update();
				// The score gains the new doubled value; two 8s add 16.
				score +=numbers[x+1][y].getValue()*2;	
				numbers[x][y] = null;	

				numbers[x+1][y].isJoined = true;
				numbers[x+1][y].setValue(numbers[x+1][y].getValue()*2);
				// Only the merge that produces exactly 2048 ends the level.
				if (numbers[x+1][y].getValue() == 2048) {
					status = STATUS_LEVELDONE;
				}
				addNewTile = true;
				
			}
		}	
		
	}
	
	public void numbersLeft() {
		for (int y = 0; y <4; y++) { 
			for (int x = 0; x < 4; x++) { 
				// Mirror of numbersRight: the scan starts at column 0, so the leftmost tiles
				// settle first.
				if (numbers[x][y] != null && x > 0) {
					leftPos(x, y);
				}
			}
		}
		checkgameOver();
		if (this.addNewTile) {
			resetAllJoin();
		}
	}
	
	/**
	 * Same slide-then-merge steps as rightPos, toward column 0.
	 */
	private void leftPos(int x, int y) {
		if(x-1>=0) {
			if(numbers[x-1][y] == null) {
				numbers[x-1][y] = numbers[x][y];
				numbers[x-1][y].setNewPosition(world[x-1][y].getX(), world[x-1][y].getY());
				numbers[x][y] = null;
				numbers[x-1][y].update();
				leftPos(x-1, y);
				addNewTile = true;
			} else if (numbers[x-1][y] != null&& !numbers[x-1][y].isJoined && !numbers[x][y].isJoined && numbers[x-1][y].getValue() == numbers[x][y].getValue()) { 
				destroyedNumbers[x][y] = new Number(numbers[x][y].getValue(), numbers[x][y].getActualPositionX(), numbers[x][y].getActualPositionY());
				destroyedNumbers[x][y].speedX = numbers[x][y].speedX;
				destroyedNumbers[x][y].speedY = numbers[x][y].speedY;
				destroyedNumbers[x][y].setNewPosition(world[x-1][y].getX(), world[x-1][y].getY());
				destroyedNumbers[x][y].update();
				score +=numbers[x-1][y].getValue()*2;
				numbers[x][y] = null;
				
				numbers[x-1][y].isJoined = true;
				numbers[x-1][y].setValue(numbers[x-1][y].getValue()*2);
				if (numbers[x-1][y].getValue() == 2048) {
					status = STATUS_LEVELDONE;
				}
				addNewTile = true;
			}
		}	
	}
	
	public void numbersUp() {
		for (int x = 0; x <4; x++) { 
			for (int y = 0; y < 4; y++) { 
				// Scans rows from 0 downward, so the tiles in the top row settle first.
				if (numbers[x][y] != null && y > 0) {
					upPos(x, y);
				}
			}
		}
		checkgameOver();
		if (this.addNewTile) {
			resetAllJoin();
		}
	}
	
	/**
	 * Same slide-then-merge steps as rightPos, toward row 0.
	 */
	private void upPos(int x, int y) {
		if(y-1>=0) {
			if(numbers[x][y-1] == null) {
				numbers[x][y-1] = numbers[x][y];
				numbers[x][y-1].setNewPosition(world[x][y-1].getX(), world[x][y-1].getY());
				numbers[x][y] = null;
				numbers[x][y-1].update();
				upPos(x, y-1);
				addNewTile = true;
			} else if (numbers[x][y-1] != null && !numbers[x][y-1].isJoined && !numbers[x][y].isJoined && numbers[x][y-1].getValue() == numbers[x][y].getValue()) { 
				destroyedNumbers[x][y] = new Number(numbers[x][y].getValue(), numbers[x][y].getActualPositionX(), numbers[x][y].getActualPositionY());
				destroyedNumbers[x][y].speedX = numbers[x][y].speedX;
				destroyedNumbers[x][y].speedY = numbers[x][y].speedY;
				destroyedNumbers[x][y].setNewPosition(world[x][y-1].getX(), world[x][y-1].getY());
				destroyedNumbers[x][y].update();
				score +=numbers[x][y-1].getValue()*2;
				numbers[x][y] = null;
				
				numbers[x][y-1].isJoined = true;
				numbers[x][y-1].setValue(numbers[x][y-1].getValue()*2);
				if (numbers[x][y-1].getValue() == 2048) {
					status = STATUS_LEVELDONE;
				}
				addNewTile = true;
			}
		}	
	}
	
	public void numbersDown() {
		for (int y = 3; y >=0; y--) {
			for (int x = 0; x < 4; x++) { 
				// Scans rows from 3 upward, so the tiles in the bottom row settle first.
				if (numbers[x][y] != null && y < 3) {
					downPos(x, y);
				}
			}
		}
		checkgameOver();
		if (this.addNewTile) {
			resetAllJoin();
		}
	}
	
	/**
	 * Same slide-then-merge steps as rightPos, toward row 3.
	 */
	private void downPos(int x, int y) {
		if(y+1<=3) {
			if(numbers[x][y+1] == null) {
				numbers[x][y+1] = numbers[x][y];
				numbers[x][y+1].setNewPosition(world[x][y+1].getX(), world[x][y+1].getY());
				numbers[x][y+1].update();
				numbers[x][y] = null;
				downPos(x, y+1);
				addNewTile = true;
			} else if (numbers[x][y+1] != null && !numbers[x][y+1].isJoined && !numbers[x][y].isJoined && numbers[x][y+1].getValue() == numbers[x][y].getValue()) { 
				destroyedNumbers[x][y] = new Number(numbers[x][y].getValue(), numbers[x][y].getActualPositionX(), numbers[x][y].getActualPositionY());
				destroyedNumbers[x][y].speedX = numbers[x][y].speedX;
				destroyedNumbers[x][y].speedY = numbers[x][y].speedY;
				destroyedNumbers[x][y].setNewPosition(world[x][y+1].getX(), world[x][y+1].getY());
				destroyedNumbers[x][y].update();
				score +=numbers[x][y+1].getValue()*2;
				numbers[x][y+1].isJoined = true;
				numbers[x][y] = null;
				numbers[x][y+1].setValue(numbers[x][y+1].getValue()*2);
				
				if (numbers[x][y+1].getValue() == 2048) {
					status = STATUS_LEVELDONE;
				}
				addNewTile = true;
			}
		}	
	}
	
	/**
	 * Works only in the ready status: it toggles drag mode, and dropping resets selectorFrame to
	 * 1.
	 */
	public void DragOrDrop() {
		if (status == STATUS_READY) {
			isDragged = !isDragged;

			if (isDragged) {
			} else {
				selectorFrame = 1;
			}
		}
	}
	
	public void pointerPressed(int x, int y) {
		System.out.println("Screen: x: "+x+" , y: "+y);
		PosX = x;
		PosY = y;
	}
	
	/** Pointer Released. */
	public void pointerReleased(int x, int y) {
		// Positive values mean the pointer moved left or up.
		int positionX = PosX - x;
		int positionY = PosY - y;
		
		// The larger delta picks the axis; a tie falls to the vertical branch.
		if (Math.abs(x - PosX) > Math.abs(y - PosY)) {
			if (PosX > x) {
				// A swipe must pass half a tile width; with 50-pixel tiles, pressing at x=100 and
				// releasing at x=70 gives 30 > 25, so the tiles move left.
				if ((positionX > (numBg.getWidth()>>1))) {
					numbersLeft();
				}
			} else if (PosX < x) {
				if ((positionX < -(numBg.getWidth()>>1))) {
					numbersRight();
				}
			}
		} else {
			if (PosY > y) {
				// Vertical swipes use the same half-width threshold, not the tile height.
				if ((positionY > (numBg.getWidth()>>1))) {
					numbersUp();
					}
			} else if (PosY < y) {
				if ((positionY < -(numBg.getWidth()>>1))) {
					numbersDown();
				}
			}
		}
	}
	
	public int getScore() {
		return score;
	}
	
	public boolean isGameOver (){
		return status == STATUS_GAMEOVER;
	}
	

	public boolean isLevelDone(){
		return status == STATUS_LEVELDONE;
	}
	public int synchro;
	public int check;
	/**
	 * Updates during each cycle of the game.
	 * 
	 * @param lastRunLength
	 *            last cycle length
	 */
	public void update(long lastRunLength) {
		// Both counters restart each cycle; check counts tiles already at their target position.
		this.check = 0;
		this.allNumbers = 0;
		for (int x = 0; x < 4; x++) { 
			for (int y = 0; y <4; y++) { 
				// Read once: a move on the input thread may empty the cell meanwhile.
				Number number = numbers[x][y];
				if (number != null)  {
					allNumbers++;
					number.update();
					if (number.getActualPositionX() == number.getNewPositionX() && 
							number.getActualPositionY() == number.getNewPositionY()) {
						this.check++;
					}
				}
			}
		}
		
		// Spawns only after a move and only when every tile has stopped, so a new tile never
		// appears while others are still moving.
		if (addNewTile && check == allNumbers) {
			prepareStartNumbers();
			dajNovy = false;
			addNewTile = false;
		}
	}
	/**
	 * Set false after the first paint, so the cell backgrounds are drawn only once per Game.
	 */
	boolean playGround =true;
	/**
	 * The background image used by paint; restartGame reads it again.
	 */
	Image numBgg = Resources.resImgs[Resources._IMG_NUMBERS_BG];
	/**
	 * Paints game.
	 * 
	 * @param g
	 *            Graphics object
	 */
	public void paint(Graphics g) {	
			for (int x = 0; x < 4; x++) {
				for (int y = 0; y < 4; y++) {
					if(world[x][y] !=null && playGround) {
						g.drawImage(numBgg,
								world[x][y].getX(),
								world[x][y].getY(),
								Graphics.BOTTOM | Graphics.LEFT);
					}
					
					// Merge copies are drawn before live tiles, so a live tile in the same cell
					// covers them.
					if (destroyedNumbers[x][y] != null) {
					// draw merged numbers
					destroyedNumbers[x][y].paint(g);
					// Each merge copy is drawn by a single paint call only.
					destroyedNumbers[x][y] = null; 
					}
					if (this.numbers[x][y] != null) {
					// draw numbers
					this.numbers[x][y].paint(g);
					}
				}
			}	
			playGround = false;
	}

	/**
	 * Reads fields in exactly the order save writes them; any change to one method must be made in
	 * the other and in setDefault.
	 */
	@Override
	public void load(DataInputStream dis, String rmsName) throws IOException {
		this.status = dis.readInt();
		this.gameMode = dis.readInt();
		this.gameLevel = dis.readInt();
		this.timeElapsed = dis.readLong();
		this.score = dis.readInt();
		this.multiplicator = dis.readInt();
		this.hint = dis.readInt();
		this.progressMain = dis.readLong();
		this.progressMainFinal = dis.readLong();
		this.progressSecondaryFinal = dis.readInt();
		progressSecondary = dis.readInt();
		this.selectorPos = dis.readInt();
		this.swappedPos = dis.readInt();
		this.isDragged = dis.readBoolean();
		this.totalColors = dis.readInt();
		this.allowEscapeSwap = dis.readBoolean();
		this.maxSpecialGems = dis.readInt();
		for (int i = 0; i < this.jewels.length; i++) {
			// Each jewels entry, made in the constructor, is loaded in place.
			this.jewels[i].load(dis);
		}
	}

	/**
	 * Writes the field sequence that load reads back, then one record per jewels entry.
	 */
	@Override
	public void save(DataOutputStream dos, String rmsName) throws IOException {

		// save maingame
		dos.writeInt(this.status);
		dos.writeInt(this.gameMode);
		dos.writeInt(this.gameLevel);
		dos.writeLong(this.timeElapsed);
		dos.writeInt(this.score);
		dos.writeInt(this.multiplicator);
		dos.writeInt(this.hint);
		dos.writeLong(this.progressMain);
		dos.writeLong(this.progressMainFinal);
		dos.writeInt(this.progressSecondaryFinal);
		dos.writeInt(progressSecondary);
		dos.writeInt(this.selectorPos);
		dos.writeInt(this.swappedPos);
		dos.writeBoolean(this.isDragged);
		dos.writeInt(this.totalColors);
		dos.writeBoolean(this.allowEscapeSwap);
		dos.writeInt(this.maxSpecialGems);

		// save jewels
		for (int i = 0; i < this.jewels.length; i++) {
			this.jewels[i].save(dos);
		}
	}

	/**
	 * Writes the same sequence as save, filled with starting values and 64 blank numbers, except
	 * that gameMode keeps its current value.
	 */
	@Override
	public void setDefault(DataOutputStream dos, String rmsName)
			throws IOException {
		// save maingame
		dos.writeInt(STATUS_INITLEVEL);
		dos.writeInt(this.gameMode);
		dos.writeInt(1);// gameLevel
		dos.writeLong(0);// timeElapsed
		dos.writeInt(0);// score
		dos.writeInt(1);// multiplicator
		dos.writeInt(0);// hint
		dos.writeLong(0);// progressMain
		dos.writeLong(1000);// progressMainFinal
		dos.writeInt(1000);// progressSecondaryFinal
		dos.writeInt(5);// progressSecondary
		dos.writeInt(0);// selectorPos
		dos.writeInt(27);// swappedPos
		dos.writeBoolean(false);// isDragged
		dos.writeInt(5);// totalColors
		// Stored in the position of allowEscapeSwap.
		dos.writeBoolean(true);
		dos.writeInt(0);// maxSpecialGems
		for (int i = 0; i < this.jewels.length; i++) {
			new Number(0, 0, 0).save(dos);
		}
	}
	
	
	private void setLoseMode(int mode){
		loseMode = mode;
	}
	
	/**
	 * Returns 0 until a lose reason is set.
	 */
	public int getLoseMode(){
	 return loseMode;
	}

}
