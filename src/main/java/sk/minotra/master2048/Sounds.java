/*
 * Lists music and sound file paths together with index constants into them; MainCanvas hands both
 * lists to SoundManager.
 */
package sk.minotra.master2048;

public class Sounds {

    public static int played = 0;
   
    /**
     * MUSIC_ values index GAME_MUSIC_FILES, so MUSIC_TAP 4 selects "/tap.wav".
     */
    public static int MUSIC_MENU = 0;
    public static int MUSIC_GAME = 1;
    public static int MUSIC_OVER = 2;
    public static int MUSIC_WIN = 3;
    public static int MUSIC_TAP = 4;
    public static int MUSIC_TAP2 = 5;
    public static int MUSIC_EXPLODE = 6;
    public static int MUSIC_SWAP = 7;
    public static int MUSIC_DESTROY = 8;
    
    /**
     * SOUND_ values index GAME_SOUND_FILES, whose names have no leading slash; SOUND_SWAP 7
     * selects "swap.wav".
     */
    public static int SOUND_BONUS = 0;
    public static int SOUND_CROSS = 1;
    public static int SOUND_DESTROY = 2;
    public static int SOUND_EXPLODE = 3;
    public static int SOUND_SPECTRUM = 4;
    public static int SOUND_TAP = 5;
    public static int SOUND_TAP2 = 6;
    public static int SOUND_SWAP = 7;
    
    public static final String[] GAME_MUSIC_FILES = {
        "/menu.mp3",
        "/game.mp3",
        "/over.mp3",
        "/win.mp3",
        "/tap.wav",
        "/tap2.wav",
        "/explode.wav",
        "/swap.wav",
        "/destroy.wav"
    };
    
    public static final String[] GAME_SOUND_FILES = {
        "bonus.wav",
        "cross.wav",
        "destroy.wav",
        "explode.wav",
        "spectrum.wav",
        "tap.wav",
        "tap2.wav",
        "swap.wav"
    };
    

    
	
}
