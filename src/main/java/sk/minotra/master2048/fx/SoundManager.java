package sk.minotra.master2048.fx;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one clip of its list at a time while sound is on.
 */
public class SoundManager {

	private static String[] sfxList;

	private String[] playList;
	private boolean soundOn;
	private Player player;

	/** Index of the clip playing, -1 when none is. */
	public int playing = -1;

	public void LoadPlayList(String[] names) {
		playList = names;
	}

	public static void LoadSfxList(String[] names) {
		sfxList = names;
	}

	public void SetSoundOn(boolean on) {
		soundOn = on;
	}

	public boolean IsSoundOn() {
		return soundOn;
	}

	/**
	 * Stops the clip playing and starts the one at index with that loop count (-1 loops forever).
	 * Does nothing while sound is off.
	 */
	public void Play(int index, int loops) {
		if (!soundOn) {
			return;
		}
		Stop();
		try {
			InputStream in = getClass().getResourceAsStream("/assets" + playList[index]);
			player = Manager.createPlayer(in, "audio/mpeg");
			player.setLoopCount(loops);
			player.start();
			playing = index;
		} catch (Exception e) {
			System.out.println("ERROR: " + playList[index]);
			player = null;
		}
	}

	public void Stop() {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			player.close();
			player = null;
		}
		playing = -1;
	}
}
