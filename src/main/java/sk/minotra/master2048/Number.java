/*
 * Models one numbered board tile: it holds the tile's value, slides its drawn position toward a
 * target, and paints the sprite frame that matches the value. A caller sets a target with
 * setNewPosition and then calls update repeatedly; each call moves along at most one axis. The
 * five-argument setNewPosition also queues the clearing of a Game.destroyedNumbers cell, which
 * updateNewPosition carries out and reports to RMSObjects.game. load and save move ten animation
 * fields through a data stream in one fixed order.
 */
package sk.minotra.master2048;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Number {
	
	public static int BLOCKSIZE;
	public static int DSP_BNSBOMB;
	public static int DSP_BNSCROSS;
	public static int MOVE_VELOCITY;
	public static final int UPDATEDURATION = 50;
	//members
	private int actualPositionX;
	private int actualPositionY;
	private int newPositionX;
	private int newPositionY;
	public int speedX;
	public int speedY;
	private int velX;
	private int velY;
	private int accX;
	private int accY;
	private int value;
	public boolean isJoined = false;
	public boolean isMoving = false;
	public boolean nullNumber = false;
	public int nullNumberX = 0;
	public int nullNumberY = 0;
	int counter = 0;
	/**
	 * Starts at 4 and drops by one each time updateNewPosition snaps an axis onto its target.
	 */
	public int checker = 4;

	private int resource;
	private int resourceFrame;
	private int repeats;
	private int color;
	private int deltaX;
	private int deltaY;
	
    /**
     * One sprite shared from Resources; paint sets its frame and position right before drawing, so
     * each tile draws correctly whatever another tile set last.
     */
    Sprite sprRes = Resources.resSprs[Resources._SPR_GAME_NUMBERS];
	
	public Number(int value, int x, int y){
		this.actualPositionX = x;
		this.actualPositionY = y;
		this.newPositionX = x;
		this.newPositionY = y;
		this.value = value;
		sprRes = Resources.resSprs[Resources._SPR_GAME_NUMBERS];
	}

    public void update(){
        updateNewPosition();
	 }
	
	/**
	 * Moves along X first, and along Y only once X matches. The step is speed>>2, for example
	 * speedX 40 gives 10 px per call. The final step snaps to the target and decrements checker.
	 */
	public void updateNewPosition(){
		if (this.newPositionX > this.actualPositionX) { // pohyb doprava
			if ((this.actualPositionX+(this.speedX>>2)) < this.newPositionX )  {
				this.actualPositionX += this.speedX>>2;
			} else {
				this.actualPositionX = this.newPositionX;
				checker--;
			}
		} else if (this.newPositionX < this.actualPositionX ) { // pohyb dolava
			if ((this.actualPositionX-(this.speedX>>2)) > this.newPositionX )  {
				this.actualPositionX -= this.speedX>>2;
			} else {
				this.actualPositionX = this.newPositionX;
				checker--;
			}
		
		} else if (this.newPositionY > this.actualPositionY ) { // pohyb dole
			if ((this.actualPositionY+(this.speedY>>2)) < this.newPositionY )  {
				this.actualPositionY += this.speedY>>2;
			} else {
				this.actualPositionY = this.newPositionY;
				checker--;
			}
		
		} else if (this.newPositionY < this.actualPositionY ) { // pohyb hore
			if ((this.actualPositionY-(this.speedY>>2)) > this.newPositionY )  {
				this.actualPositionY -= this.speedY>>2;
			} else {
				this.actualPositionY = this.newPositionY;
				checker--;
			}
		}
		// counter alternates 0 and 1 on every call, so a pending clear runs on a call where
		// counter is 1. It empties the destroyedNumbers cell, notifies the game once, and does not
		// wait for arrival.
		if (nullNumber && counter == 1) {
			System.out.println("VOLAS");
			Game.destroyedNumbers[nullNumberX][nullNumberY] = null;
			RMSObjects.game.nullNumber(this.nullNumberX, this.nullNumberY);
			nullNumber = false;
		}
		if (counter == 0){
			counter++;
		} else if (counter == 1){
			counter--;
		}
	}	

	public void setNewPosition(int x,int y){
		this.newPositionX = x;
		this.newPositionY = y;
	}
	
	/**
	 * xPos and yPos are the pixel target; x and y index Game.destroyedNumbers and take effect only
	 * when nullNum is true, on an update where counter is 1.
	 */
	public void setNewPosition(int xPos,int yPos,int x,int y,boolean nullNum){
		this.newPositionX = xPos;
		this.newPositionY = yPos;
		
		this.nullNumber = nullNum;
		this.nullNumberX = x;
		this.nullNumberY = y;
	
	}
	
	public void paint(Graphics g){
		sprRes.setFrame(getSprite(getValue()));
		// X is the sprite's left edge, and half the sprite height is subtracted so that
		// actualPositionY is its vertical centre.
		sprRes.setPosition(this.actualPositionX,(this.actualPositionY-(sprRes.getHeight()>>1)));
		sprRes.paint(g);
	}
	
	
	/**
	 * Maps a tile value to a sprite frame: 4 gives 1 and each doubling adds one, so 64 gives 5 and
	 * 4096 gives 11; 2 and any unlisted value fall to frame 0.
	 */
	private int getSprite(int value){
		int i = 0;
		switch (value) {
		case 4:{ i = 1; break;}
		case 8:{ i = 2; break;}
		case 16:{ i = 3; break;}
		case 32:{ i = 4; break;}
		case 64:{ i = 5; break;}
		case 128:{ i = 6; break;}
		case 256:{ i = 7; break;}
		case 512:{ i = 8; break;}
		case 1024:{ i = 9; break;}
		case 2048:{ i = 10; break;}
		case 4096:{ i = 11; break;}
		}
		return i;
	
	}
    /**
     * Reads the ten ints in exactly the order save writes them; value and positions are not part
     * of this record.
     */
    public void load(DataInputStream dis) throws IOException{
		this.resource = dis.readInt();
		this.resourceFrame = dis.readInt();
		this.repeats = dis.readInt();
		this.color = dis.readInt();
		this.deltaX = dis.readInt();
		this.deltaY = dis.readInt();
		this.velX = dis.readInt();
		this.velY = dis.readInt();
		this.accX = dis.readInt();
		this.accY = dis.readInt();
    }
    
    public void save(DataOutputStream dos) throws IOException{
        dos.writeInt(resource);
        dos.writeInt(resourceFrame);
        dos.writeInt(repeats);
        dos.writeInt(color);
        dos.writeInt(deltaX);
        dos.writeInt(deltaY);
        dos.writeInt(velX);
        dos.writeInt(velY);
        dos.writeInt(accX);
        dos.writeInt(accY);
    }
    
    public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	public void setActualPositionX(int actualPositionX) {
		this.actualPositionX = actualPositionX;
	}
	public int getActualPositionX() {
		return actualPositionX;
	}
	public void setActualPositionY(int actualPositionY) {
		this.actualPositionY = actualPositionY;
	}
	public int getActualPositionY() {
		return actualPositionY;
	}
	public void setNewPositionX(int newPositionX) {
		this.newPositionX = newPositionX;
	}
	public int getNewPositionX() {
		return newPositionX;
	}
	public void setNewPositionY(int newPositionY) {
		this.newPositionY = newPositionY;
	}
	public int getNewPositionY() {
		return newPositionY;
	}

}
