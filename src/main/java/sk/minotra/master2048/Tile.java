/*
 * Holds a board cell's x and y with an active flag; its package-private constructor lets only
 * classes in this package create one.
 */
package sk.minotra.master2048;

public class Tile {
	
	private int x;
	private boolean active;
	private int y;
	
	Tile(int x,int y,boolean active){
		this.x = x;
		setY(y);
		this.active = active;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	public int getX() {
		return x;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	public boolean isActive() {
		return active;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getY() {
		return y;
	}
}
