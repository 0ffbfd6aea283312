package sk.minotra.master2048.powV2;

/**
 * One score of one game.
 */
public class PowV2ScoreItem {

	public int powGameId;
	public int scorePos;
	public String userName;
	public int scoreValue;
}
